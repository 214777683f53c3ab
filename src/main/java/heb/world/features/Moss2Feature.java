/*
 * Scatters a one-block structure template across a chunk during world generation, only in one
 * fixed dimension and only on top of a single accepted surface block. The placement method rejects
 * other dimensions and loads and caches the template on its first use. It then passes a 50% roll
 * and makes 1 to 9 attempts at random columns within 16 blocks of the context origin in x and z.
 * Each attempt puts the template one block above the surface, with no mirror or rotation. The
 * method returns true if at least one attempt placed the template.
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

public class Moss2Feature extends Feature<NoneFeatureConfiguration> {
	public static final Moss2Feature FEATURE = (Moss2Feature) new Moss2Feature().setRegistryName("heb:moss_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("birch_forest"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest_hills"),
			new ResourceLocation("giant_tree_taiga"), new ResourceLocation("dark_forest"), new ResourceLocation("dark_forest_hills"), new ResourceLocation("plains"), new ResourceLocation("jungle_edge"), new ResourceLocation("jungle_hills"), new ResourceLocation("jungle"), new ResourceLocation("tall_birch_forest"));

	/**
	 * Only this block counts as ground. Any other surface block makes the attempt skip.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Cached across calls once the lookup succeeds. While it stays null, each call repeats the
	 * lookup.
	 */
	private StructureTemplate template = null;

	public Moss2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Dimension keys are interned, so a reference comparison identifies the accepted
		// dimension.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "moss1x1_bush"));
		// With no template, nothing is placed and false is returned.
		if (template == null)
			return false;
		// The roll ranges from 1 to 1000000 and passes for 500000 of them, an even chance per
		// call.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 500000) {
			boolean anyPlaced = false;
			// nextInt(9) gives 0 to 8, so each call makes 1 to 9 attempts.
			int count = context.m_159776_().nextInt(9) + 1;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// The heightmap height is one above the top block, so this steps down onto it. For
				// example, a height of 70 checks y 69.
				j--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// Sits one above the checked block, so with y 69 the template goes to y 70.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					// The attempt counts only when the template's own placement call reports
					// success.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
