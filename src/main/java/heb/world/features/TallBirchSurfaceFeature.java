/*
 * Covers a 16x16 area of surface with copies of the "heb:tallbirch1x1_leafpile" template, but only
 * in the dimension whose key equals Level.f_46428_. The overridden m_142674_ checks the dimension,
 * then lazily loads and caches the template in an instance field. It then makes a fixed number of
 * placement attempts at random columns. All random draws come from the context's m_159776_()
 * source, so reordering them changes which columns a given seed produces.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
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

public class TallBirchSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * FEATURE is declared first because CONFIGURED_FEATURE is built from it during static
	 * initialization.
	 */
	public static final TallBirchSurfaceFeature FEATURE = (TallBirchSurfaceFeature) new TallBirchSurfaceFeature().setRegistryName("heb:tall_birch_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(
			new ResourceLocation("tall_birch_hills"),
			new ResourceLocation("tall_birch_forest")
	);

	/**
	 * A spot qualifies only when its block equals an entry here. Adding another Block widens the
	 * accepted surfaces.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);

	/**
	 * Cached across calls on the single FEATURE instance. A null result from the lookup is not
	 * remembered, so the lookup runs again next time.
	 */
	private StructureTemplate template = null;

	public TallBirchSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		var dimensionCriteria = false;
		var dimensionType = context.m_159774_().m_6018_().m_46472_();

		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;

		if (!dimensionCriteria)
			return false;

		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "tallbirch1x1_leafpile"));
		}

		if (template == null)
			return false;

		// nextInt(1000000)+1 is at most 1000000, so this test always passes and every call that
		// gets here makes attempts.
		if (context.m_159776_().nextInt(1000000) + 1 <= 1000000) {
			var anyPlaced = false;
			// nextInt(1) always returns 0, so count is always 16.
			var count = context.m_159776_().nextInt(1) + 16;

			for (var step = 0; step < count; step++) {
				var x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				var z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				var y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The column's heightmap value minus one is the block tested against base_blocks.
				// For example, a reported 64 tests the block at 63.
				y -= 1;

				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// Placement is anchored one block above the tested block, back at the height
					// the heightmap reported.
					var spawnTo = new BlockPos(x + 0, y + 1, z + 0);

					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}

			// One successful template call is enough to report success.
			return anyPlaced;
		}

		return false;
	}
}
