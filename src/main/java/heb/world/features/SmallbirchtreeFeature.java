/*
 * Places a small birch tree template on surface columns of a 16-by-16 area during world
 * generation, in one dimension only. The placement method rejects other dimensions, then loads the
 * template on first use and keeps it in the template field. It rolls a 30% chance and makes 1 to
 * 16 attempts. Each accepted column gets the template shifted one block back on x and z so it sits
 * roughly centred.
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

public class SmallbirchtreeFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Shared instance; every placement through it reuses one cached template.
	 */
	public final static SmallbirchtreeFeature FEATURE = (SmallbirchtreeFeature) new SmallbirchtreeFeature().setRegistryName("heb:smallbirchtree");
	/**
	 * Uses FEATURE, so it must stay declared after it.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Biome ids in the default minecraft namespace.
	 */
	public final static Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Stays null until a lookup succeeds; each call retries while it is null.
	 */
	private StructureTemplate template = null;

	public SmallbirchtreeFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		{
			boolean dimensionCriteria = false;
			ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
			// Only the exact Level key constant matches; anything else returns false.
			if (dimensionType == Level.f_46428_)
				dimensionCriteria = true;
			if (!dimensionCriteria)
				return false;
		}
		if (this.template == null)
			this.template = (context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "birch3x7_smallbirchtree2")));
		if (this.template == null)
			return false;
		// 300000 passing values out of 1000000 give about a 30% chance.
		if ((context.m_159776_().nextInt(1000000) + 1) <= (300000)) {
			boolean anyPlaced = false;
			// 1 to 16 attempts, each at an independent random column.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int attempt = 0; attempt < count; attempt++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// One below the heightmap value is the surface block tested against base_blocks.
				j = j - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// 3 / 2 truncates to 1, so a column at z = 10 starts the template at z = 9,
					// roughly centring the 3-wide footprint.
					BlockPos spawnTo = new BlockPos(i - 3 / 2, j + 1, k - 3 / 2);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// True when any attempt placed the template.
			return anyPlaced;
		}
		return false;
	}
}
