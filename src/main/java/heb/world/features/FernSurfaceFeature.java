/*
 * Scatters a small structure template, loaded from the "heb" namespace, over random columns of a
 * 16 by 16 area starting at the placement origin during world generation. The placement method
 * first requires the level's dimension key to equal Level.f_46428_, then loads the template once
 * into an instance field, rolls a chance and tries 5 to 16 columns. A column is used only if the
 * block just under its OCEAN_FLOOR_WG height is one of base_blocks, and the template is then set
 * on top of that block. The method returns true when at least one template placement reported
 * success.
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

public class FernSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Single shared instance; CONFIGURED_FEATURE below reads it, so this declaration must stay
	 * above it in static initialisation order.
	 */
	public static final FernSurfaceFeature FEATURE = (FernSurfaceFeature) (new FernSurfaceFeature()).setRegistryName("heb:fern_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Biome ids built without a namespace, so each falls in the default minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("dark_forest"), new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills"), new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("mushroom_field_shore"), new ResourceLocation("birch_forest_hills"));
	/**
	 * Block types accepted under a column; a column whose ground block is not in this list is
	 * skipped.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_, Blocks.f_50195_);
	/**
	 * Filled on the first successful load and reused by every later call; while the load gives
	 * null it stays null and the next call tries again.
	 */
	private StructureTemplate template = null;
	public FernSurfaceFeature() {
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
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains1x1_fern"));
		if (template == null)
			return false;
		// The roll lies in 1..1000000, so with a limit of 1000000 every call passes this check.
		if ((context.m_159776_().nextInt(1000000) + 1) <= 1000000) {
			boolean anyPlaced = false;
			// Attempts per call run from 5 (nextInt gives 0) to 16 (nextInt gives 11).
			int count = context.m_159776_().nextInt(12) + 5;
			for (int attempt = 0; attempt < count; attempt++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// Step one below the heightmap value so the block tested is the ground under the
				// first free block.
				j = j - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// Back up one so the template's corner sits directly on the tested ground
					// block, e.g. height 64 gives j 63 and a corner at y 64.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
