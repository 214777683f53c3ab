/*
 * Stamps a saved structure template onto random surface columns near the placement origin, in one
 * dimension only. The placement method leaves early on the wrong dimension or a missing template.
 * It then passes a 5% roll and makes 6 to 16 attempts, each at a random column in a 16 by 16 area.
 * An attempt places the template one block above the column's top block when that block is in
 * base_blocks, with no rotation or mirroring.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class LargeEndTree3Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * One shared instance, so its template cache lasts across all placement calls.
	 */
	public static final LargeEndTree3Feature FEATURE = (LargeEndTree3Feature) new LargeEndTree3Feature().setRegistryName("heb:large_end_tree_3");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"));
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	/**
	 * Loaded lazily and kept; a null lookup leaves it null, so the load is retried on the next
	 * call.
	 */
	private StructureTemplate template = null;

	public LargeEndTree3Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		int x,y,z;
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Reference comparison of dimension keys; other dimensions return false with no template
		// load and no random draws.
		if (dimensionType == Level.f_46430_) {
			dimensionCriteria = true;
		}
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end2_13x25_tree3"));
		if (template == null)
			return false;
		// The left side is 1..1000000, and values up to 50000 pass: 50000 in 1000000, or 5%.
		if (context.m_159776_().nextInt(1000000) + 1 <= 50000) {
			boolean anyPlaced = false;
			// Between 6 and 16 attempts, since nextInt(11) gives 0..10.
			int count = context.m_159776_().nextInt(11) + 6;
			for(int a = 0; a< count; a++) {
				// Each offset is 0..15 from the origin, so attempts stay inside a 16 by 16 area.
				x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// Moves from the first y above the surface down onto the surface block tested
				// below.
				y--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// Corner shifted back 6 in x and z and up 1: a surface block at (32, 70, 48)
					// gives (26, 71, 42).
					BlockPos spawnTo = new BlockPos(x - 6, y + 1, z - 6);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
							.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// Attempts that fail the base-block check or the placement call leave this false.
			return anyPlaced;
		}
		return false;
	}
}
