/*
 * Places a structure template at sixteen randomly drawn columns of a 16 by 16 square that starts
 * at the context origin, but only in the level whose key equals Level.f_46428_. The template is
 * looked up by resource location on first use and kept in an instance field, so every call through
 * the shared FEATURE instance reuses it. For each column the code reads a heightmap, checks that
 * the top block is one of base_blocks, and only then asks the template to place itself at that
 * block. The result is true when at least one of those placement calls returned true.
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

public class DirtgroundFeature extends Feature<NoneFeatureConfiguration> {

	/**
	 * Single shared instance. CONFIGURED_FEATURE is built from it, so this declaration must stay
	 * above that field, or its initializer would run while FEATURE is still null.
	 */
	public static final DirtgroundFeature FEATURE = (DirtgroundFeature) new DirtgroundFeature().setRegistryName("heb:dirtground");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Biome ids are given without a namespace, so each ResourceLocation takes the default
	 * minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("snowy_taiga_mountains"), new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("taiga_mountains"), new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("taiga"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("taiga_hills"), new ResourceLocation("birch_forest_hills"), new ResourceLocation("snowy_taiga"), new ResourceLocation("giant_spruce_taiga_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("snowy_taiga_hills"), new ResourceLocation("plains"));
	/**
	 * The top block of a chosen column must be one of these, or that attempt is skipped.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
	/**
	 * Filled on the first call that passes the dimension check. While the lookup returns null, it
	 * is tried again on every call.
	 */
	private StructureTemplate template = null;

	public DirtgroundFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains-1x-1_dirt"));
		// A missing template ends the call with false before any random number is drawn.
		if (this.template == null)
			return false;
		// The roll is 1 to 1000000, so comparing with 1000000 always passes, and every call that
		// gets here runs the loop.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// nextInt(1) always returns 0, so count is fixed at 16.
			int count = context.m_159776_().nextInt(1) + 16;
			for (int attempt = 0; attempt < count; attempt++) {
				// Offsets 0 to 15 keep the column inside the square. x and z are drawn separately,
				// so the same column can come up twice.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// The heightmap gives the first Y above the top counted block, so the decrement
				// lands on that block. For example, a height of 70 makes j 69.
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The origin is the checked surface block itself, so the template's origin
					// corner overlays that block instead of sitting on top of it.
					BlockPos spawnTo = new BlockPos(i + 0, j + 0, k + 0);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False means none of the 16 attempts both found a base block and got true back from
			// the template.
			return anyPlaced;
		}
		return false;
	}

}
