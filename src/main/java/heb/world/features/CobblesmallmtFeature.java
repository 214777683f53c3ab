/*
 * Spreads the template heb:mountains1x1_rocksmall2 over the ground during world generation. The
 * placement method works in a fixed order: it checks that the dimension key is Level.f_46428_,
 * loads and caches the template, and passes a 30% gate. It then loops 1 to 16 times over random
 * columns in the 16 by 16 area at the origin. Each column is accepted only if the block under its
 * heightmap surface is one of three base blocks, and the method returns whether any placement
 * succeeded.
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

public class CobblesmallmtFeature extends Feature<NoneFeatureConfiguration> {
	public static final CobblesmallmtFeature FEATURE = (CobblesmallmtFeature) new CobblesmallmtFeature().setRegistryName("heb:cobblesmallmt");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mountains"), new ResourceLocation("snowy_mountains"),
			new ResourceLocation("wooded_mountains"), new ResourceLocation("mountain_edge"), new ResourceLocation("gravelly_mountains"));
	/**
	 * A per-instance list of the three accepted ground blocks; List.of makes it unmodifiable.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50069_, Blocks.f_50440_, Blocks.f_50127_);
	private StructureTemplate template = null;
	public CobblesmallmtFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		// The lookup runs once per instance unless it yields null.
		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "mountains1x1_rocksmall2"));
		}
		if (template == null)
			return false;
		// 30% chance to generate in this chunk
		if ((context.m_159776_().nextInt(1000000) + 1) <= 300000) {
			boolean anyPlaced = false;
			// For example, a draw of 15 gives 16 attempts, the most, and a draw of 0 gives one.
			int count = context.m_159776_().nextInt(16) + 1;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// Reads the OCEAN_FLOOR_WG heightmap at (i, k); the next line lowers the value by
				// one to reach the block tested below.
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j--;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// Anchors at j + 1, which is the column's heightmap value; the zero offsets
					// leave i and k as drawn.
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					// Uses a random mirror 0..2 and rotation 0..3. Success on any attempt sets
					// anyPlaced.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.values()[context.m_159776_().nextInt(3)])
									.m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74046_).m_74392_(false),
							context.m_159776_(),
							2))
						anyPlaced = true;
				}
			}
			// True if at least one attempt placed, even if others were rejected.
			return anyPlaced;
		}
		return false;
	}
}
