/*
 * Scatters the "heb:plains1x1_logupright" template over a 16x16 area, but only in the dimension
 * whose key equals Level.f_46428_. The overridden m_142674_ returns false early when the dimension
 * differs or the template lookup yields null. Otherwise, it caches the template in the template
 * field for later calls. A 10% roll gates up to 8 placement attempts. Each attempt tests the block
 * below a random column's OCEAN_FLOOR_WG height against base_blocks.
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

public class UprightLogSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * FEATURE is created before CONFIGURED_FEATURE, which is derived from it, so this order must
	 * be kept.
	 */
	public static final UprightLogSurfaceFeature FEATURE = (UprightLogSurfaceFeature) new UprightLogSurfaceFeature().setRegistryName("heb:upright_log_surface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Seven names without a namespace, resolved under "minecraft". Set.of throws on a duplicate,
	 * so each name can be listed only once.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"),
			new ResourceLocation("sunflower_plains"), new ResourceLocation("dark_forest"),
			new ResourceLocation("plains"), new ResourceLocation("dark_forest_hills"),
			new ResourceLocation("flower_forest"));

	/**
	 * Only blocks equal to an entry here count as a valid base. Adding entries widens where the
	 * template may go.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);

	/**
	 * Loaded on first use after the dimension check. A null result leaves the field null, so the
	 * lookup is retried on the next call.
	 */
	private StructureTemplate template = null;

	public UprightLogSurfaceFeature() {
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
					.m_74341_(new ResourceLocation("heb", "plains1x1_logupright"));
		}

		if (template == null)
			return false;

		// Results 1..100000 of 1..1000000 pass, which is a 10% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			var anyPlaced = false;
			// nextInt(8) gives 0..7, so there are 1 to 8 attempts.
			var count = context.m_159776_().nextInt(8) + 1;

			for (var step = 0; step < count; step++) {
				var x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				var z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				var y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The block under the reported height is the one checked. For a reported 66, the
				// block at 66-1 = 65 is tested.
				y -= 1;

				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The template's anchor is one block above the checked block, so it sits at
					// the reported height.
					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);

					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}

			// True if any attempt placed the template. The rolls, offsets and settings all draw
			// from the same random source, so their order fixes the result for a given seed.
			return anyPlaced;
		}

		return false;
	}
}
