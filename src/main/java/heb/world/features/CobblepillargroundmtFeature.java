/*
 * Places the structure template heb:mountains1x1_rockpillar at random spots during world
 * generation. The placement method rejects any level whose dimension key is not Level.f_46428_,
 * loads the template once into a field, and then passes a one-in-two random gate. It then makes 1
 * to 16 attempts in the 16 by 16 block of columns starting at the context origin. An attempt
 * places only where the block just under the heightmap surface is one of three base blocks, and
 * the method reports whether any attempt placed.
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

public class CobblepillargroundmtFeature extends Feature<NoneFeatureConfiguration> {
	public static final CobblepillargroundmtFeature FEATURE = (CobblepillargroundmtFeature) new CobblepillargroundmtFeature().setRegistryName("heb:cobblepillargroundmt");
	/**
	 * Built from FEATURE, which is already set because Java initialises static fields in textual
	 * order.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mountains"), new ResourceLocation("snowy_mountains"),
			new ResourceLocation("wooded_mountains"), new ResourceLocation("mountain_edge"), new ResourceLocation("gravelly_mountains"));
	private final List<Block> base_blocks = List.of(Blocks.f_50069_, Blocks.f_50440_, Blocks.f_50127_);
	/**
	 * Cached for every later call on the same instance; while the lookup yields null, it is
	 * retried on each call.
	 */
	private StructureTemplate template = null;
	public CobblepillargroundmtFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	/**
	 * Both early returns come before any random draw, so a rejected call leaves the context's
	 * random source untouched.
	 */
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "mountains1x1_rockpillar"));
		}
		if (template == null)
			return false;
		// 50% chance to generate in this chunk
		if ((context.m_159776_().nextInt(1000000) + 1) <= 500000) {
			boolean anyPlaced = false;
			int count = context.m_159776_().nextInt(16) + 1;
			for (int a = 0; a < count; a++) {
				// The offset is 0..15 from the origin; for example, origin x 32 and a draw of 7
				// give i = 39.
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				// Steps down to the block below the heightmap value: a height of 70 tests the
				// block at 69, and the template is then anchored back at 70.
				j--;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					BlockPos spawnTo = new BlockPos(i + 0, j + 1, k + 0);
					// The mirror index is 0..2 and the rotation index is 0..3. The result is true
					// if any attempt placed.
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.values()[context.m_159776_().nextInt(3)])
									.m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_())
									.m_74383_(BlockIgnoreProcessor.f_74046_).m_74392_(false),
							context.m_159776_(),
							2))
						anyPlaced = true;
				}
			}
			return anyPlaced;
		}
		return false;
	}
}
