/*
 * Scatters copies of a stored structure template over the surface of a 16-by-16 area during world
 * generation, only in one dimension and only on columns whose top block is in base_blocks. The
 * placement method first checks the dimension. It then loads the template once into the template
 * field and reuses it. Next it rolls a 30% chance and makes between 1 and 16 attempts at random
 * columns, shifting each copy so it sits roughly centred on the sampled column.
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

public class RedwoodTreeSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	public final static RedwoodTreeSurfaceFeature FEATURE = (RedwoodTreeSurfaceFeature) new RedwoodTreeSurfaceFeature().setRegistryName("heb:redwood_tree_surface");
	/**
	 * Built from FEATURE, so it must stay declared after FEATURE; static fields initialise in
	 * order, and an earlier position would read null.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * One-argument ResourceLocation ids take the default minecraft namespace, so these are vanilla
	 * biome names.
	 */
	public final static Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("giant_tree_taiga"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("giant_spruce_taiga_hills"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Filled on the first placement call and kept for every later one; while the lookup returns
	 * null it stays null, so the next call tries the lookup again.
	 */
	private StructureTemplate template = null;

	public RedwoodTreeSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		{
			boolean dimensionCriteria = false;
			ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
			// Keys are compared by reference, so only a level whose key is that exact constant
			// passes; any other dimension returns false before the template is ever loaded.
			if (dimensionType == Level.f_46428_)
				dimensionCriteria = true;
			if (!dimensionCriteria)
				return false;
		}
		if (this.template == null)
			this.template = (context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "spruce17x42_redwoodtree")));
		if (this.template == null)
			return false;
		// nextInt(1000000) + 1 yields 1..1000000, and 300000 of those values pass, so about 30% of
		// calls place anything at all.
		if ((context.m_159776_().nextInt(1000000) + 1) <= (300000)) {
			boolean anyPlaced = false;
			// Gives 1 to 16 attempts; each one picks its own column and can fail on its own.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// The heightmap value is the first y above the top block it counts, so stepping
				// down one reads the surface block, and the template goes at j + 1.
				j = j - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// 17 / 2 is integer division giving 8, so a column at x = 100 starts the
					// template at x = 92, roughly centring a 17-wide footprint on the sampled
					// column.
					BlockPos spawnTo = new BlockPos(i - 17 / 2, j + 1, k - 17 / 2);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// True when at least one attempt placed the template; false if every column was
			// rejected or every placement failed.
			return anyPlaced;
		}
		return false;
	}
}
