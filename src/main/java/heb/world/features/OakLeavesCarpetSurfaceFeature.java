/*
 * Spreads the heb:plains1x1_leafcarpetoak structure template over surface columns near the context
 * position, only in the dimension whose key is Level.f_46428_. The single static FEATURE instance
 * backs CONFIGURED_FEATURE and keeps the template after its first successful lookup. Unlike a
 * partial chance roll, the roll here always passes, so every call that clears the dimension and
 * template checks makes sixteen tries and returns whether any template call succeeded.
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

public class OakLeavesCarpetSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	public static final OakLeavesCarpetSurfaceFeature FEATURE = (OakLeavesCarpetSurfaceFeature) new OakLeavesCarpetSurfaceFeature()
			.setRegistryName("heb:oak_leaves_carpet_surface");

	/**
	 * FEATURE has to be declared earlier in the class, since static fields initialise top to
	 * bottom.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"),
			new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("giant_tree_taiga_hills"),
			new ResourceLocation("giant_spruce_taiga"), new ResourceLocation("dark_forest"), new ResourceLocation("dark_forest_hills"),
			new ResourceLocation("flower_forest"), new ResourceLocation("giant_spruce_taiga_hills"));

	/**
	 * A column gets a copy only if its top block is in this list.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);

	/**
	 * Remains null after a failed lookup, so the lookup runs again on the next call.
	 */
	private StructureTemplate template = null;

	public OakLeavesCarpetSurfaceFeature() {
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
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains1x1_leafcarpetoak"));

		// A null template ends the call before the loop uses it.
		if (this.template == null)
			return false;

		// Any value from 1 to 1000000 is at most 1000000, so this test passes on every call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			boolean anyPlaced = false;
			// nextInt(1) always returns 0, so count is always 16.
			int count = 16 + context.m_159776_().nextInt(1);

			for (int i = 0; i < count; i++) {
				// Each try picks x and z independently as the context coordinate plus 0 to 15, so
				// repeated columns are possible.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// The block one below the OCEAN_FLOOR_WG height is the surface block that is
				// tested.
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {

					// The copy goes one block above the tested block, unshifted on x and z.
					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE)
							.m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2))
						anyPlaced = true;
				}
			}
			// True if at least one of the sixteen template calls returned true.
			return anyPlaced;
		}
		return false;
	}
}
