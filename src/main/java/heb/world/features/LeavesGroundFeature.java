/*
 * Places a saved template into the surface layer of random columns near the placement origin, in
 * one dimension only. The placement method checks the dimension, loads and caches the template,
 * then passes a 50% roll. It then makes 1 to 16 attempts in a 16 by 16 area. Each attempt whose
 * top block is a base block places the template with its corner at that surface block, not above
 * it, with no rotation or mirroring. It returns whether any attempt succeeded.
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

public class LeavesGroundFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Single shared instance; the template field below is therefore one cache for all calls.
	 */
	public static final LeavesGroundFeature FEATURE = (LeavesGroundFeature) new LeavesGroundFeature().setRegistryName("heb:leaves_ground");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"),
			new ResourceLocation("sunflower_plains"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("giant_spruce_taiga"),
			new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"),
			new ResourceLocation("giant_spruce_taiga_hills"), new ResourceLocation("giant_tree_taiga"), new ResourceLocation("dark_forest"),
			new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills"));
	/**
	 * Either block qualifies as the surface block where an attempt may place.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);
	/**
	 * Lazily loaded and kept; a null result stays null and is fetched again next call.
	 */
	private StructureTemplate template = null;

	public LeavesGroundFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		int x,y,z;
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		// Reference comparison of dimension keys; a mismatch returns false before any lookup or
		// random draw.
		if (dimensionType == Level.f_46428_) {
			dimensionCriteria = true;
		}
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains-1x-1_leaves"));
		if (template == null)
			return false;
		// 1..1000000 against 500000 passes for half the values, a 50% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 500000) {
			boolean anyPlaced = false;
			// 0..15 plus 1 gives 1 to 16 attempts.
			int count = context.m_159776_().nextInt(16) + 1;
			for(int a = 0; a< count; a++) {
				x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// This y is the first position above the top block the heightmap counts.
				y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// Step down onto the surface block whose type is tested below.
				y--;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// Unlike the above-surface features, y is not raised: surface at (5, 68, 9)
					// gives corner (5, 68, 9), so the template's lowest layer lines up with the
					// surface block.
					BlockPos spawnTo = new BlockPos(x + 0, y + 0, z + 0);
					// The boolean from this placement call is the only thing that sets anyPlaced.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
							.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// True once any attempt placed; false if the roll passed but no attempt did.
			return anyPlaced;
		}
		return false;
	}
}
