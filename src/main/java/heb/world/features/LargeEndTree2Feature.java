/*
 * Places a saved structure template at random columns of a 16 by 16 block area starting at the
 * placement origin, in one dimension only. The placement method checks the dimension, loads and
 * caches the template, then passes a 5% roll. It then tries 6 to 16 columns, keeps those whose top
 * block is a base block, and stamps the template just above each with no rotation or mirroring. It
 * reports whether any copy went down.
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

public class LargeEndTree2Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Single shared instance, so the template cache below serves every placement call.
	 */
	public static final LargeEndTree2Feature FEATURE = (LargeEndTree2Feature) new LargeEndTree2Feature().setRegistryName("heb:large_end_tree_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("end_midlands"));
	private final List<Block> base_blocks = List.of(Blocks.f_50259_);
	/**
	 * Set on the first call that passes the dimension check; if the lookup gives null it stays
	 * null and is looked up again next call.
	 */
	private StructureTemplate template = null;

	public LargeEndTree2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		int x,y,z;
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Keys are compared by reference; any other dimension returns false before the template is
		// loaded or the random is used.
		if (dimensionType == Level.f_46430_) {
			dimensionCriteria = true;
		}
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end2_13x25_tree2"));
		if (template == null)
			return false;
		// nextInt gives 0..999999, so the left side spans 1..1000000 and 50000 of those values
		// pass, a 5% chance per call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 50000) {
			boolean anyPlaced = false;
			// 0..10 plus 6 gives 6 to 16 attempts.
			int count = context.m_159776_().nextInt(11) + 6;
			for(int a = 0; a< count; a++) {
				x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap value is the first y above the top counted block, so one step down
				// is that top block, which must be in base_blocks.
				y--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// A column at (100, 64, 200) puts the corner at (94, 65, 194), so the chosen
					// column sits 6 blocks into the template in x and z, one block above the
					// surface.
					BlockPos spawnTo = new BlockPos(x - 6, y + 1, z - 6);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
							.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// True once any attempt's placement call returned true.
			return anyPlaced;
		}
		return false;
	}
}
