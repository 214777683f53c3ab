/*
 * Places a saved template on top of random surface columns around the placement origin, in one
 * dimension only. The placement method checks the dimension and loads the template once into a
 * cached field. It then passes a 30% roll and tries 1 to 16 columns in a 16 by 16 area. Each
 * attempt places the template one block above a column whose top block is the single base block.
 * The result tells whether any copy was placed.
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

public class LeavesSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Shared singleton, so the template cache persists across every placement call.
	 */
	public static final LeavesSurfaceFeature FEATURE = (LeavesSurfaceFeature) new LeavesSurfaceFeature().setRegistryName("heb:leaves_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Unqualified names, which ResourceLocation resolves in the minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"),
			new ResourceLocation("sunflower_plains"), new ResourceLocation("dark_forest"), new ResourceLocation("plains"),
			new ResourceLocation("dark_forest_hills"), new ResourceLocation("flower_forest"));
	/**
	 * Only this one block qualifies as the surface block under a placement.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Set on first use; a failed lookup leaves it null so the next call retries.
	 */
	private StructureTemplate template = null;

	public LeavesSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		int x,y,z;
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Dimension keys compared by reference; other dimensions give false straight away.
		if (dimensionType == Level.f_46428_) {
			dimensionCriteria = true;
		}
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains1x1_leaves"));
		if (template == null)
			return false;
		// The left side runs 1..1000000 and 300000 of those values pass, a 30% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
			boolean anyPlaced = false;
			// From 1 to 16 attempts, since nextInt(16) gives 0..15.
			int count = context.m_159776_().nextInt(16) + 1;
			for(int a = 0; a< count; a++) {
				x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap gives the first y above the top block; one below is that block,
				// which is checked against base_blocks.
				y--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// Corner on the same x and z, one block up: surface at (7, 72, 3) gives (7,
					// 73, 3).
					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
							.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False when the roll passed but every attempt missed the base block or failed to
			// place.
			return anyPlaced;
		}
		return false;
	}
}
