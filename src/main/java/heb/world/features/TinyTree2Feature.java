/*
 * Places the "heb:end_1x4_bushytree2" template at random spots in a 16x16 area, but only in the
 * dimension whose key equals Level.f_46430_. The overridden m_142674_ checks the dimension, then
 * loads the template lazily into the template field and reuses it afterwards. It rolls a 30%
 * chance, then makes 1 to 14 attempts. Each attempt picks a column, tests the block under its
 * OCEAN_FLOOR_WG height against base_blocks, and places the template one block up when that block
 * matches.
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

public class TinyTree2Feature extends Feature<NoneFeatureConfiguration> {
	/**
	 * FEATURE must remain above CONFIGURED_FEATURE, which is built from it during static
	 * initialization.
	 */
	public static final TinyTree2Feature FEATURE = (TinyTree2Feature) new TinyTree2Feature().setRegistryName("heb:tiny_tree_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(
			new ResourceLocation("end_midlands")
	);

	private final List<Block> base_blocks = List.of(Blocks.f_50259_);

	/**
	 * Cached across calls. A null lookup result is not cached, so the lookup runs again on each
	 * call until it succeeds.
	 */
	private StructureTemplate template = null;

	public TinyTree2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		var dimensionCriteria = false;
		var dimensionType = context.m_159774_().m_6018_().m_46472_();

		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;

		if (!dimensionCriteria)
			return false;

		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_()
					.m_74341_(new ResourceLocation("heb", "end_1x4_bushytree2"));
		}

		if (template == null)
			return false;

		// Results 1..300000 of 1..1000000 pass, so there is a 30% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
			var anyPlaced = false;
			// Count ranges from 1 to 14, since nextInt(14) gives 0..13.
			var count = context.m_159776_().nextInt(14) + 1;

			for (var step = 0; step < count; step++) {
				// Each attempt draws an x offset and a z offset, each 0..15, from the origin. A
				// column is never tested outside that 16x16 square.
				var x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				var z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				var y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// With a reported height of 58, the block at 57 is tested and the template is
				// anchored at 58.
				y -= 1;

				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);

					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE)
									.m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}

			// False when no attempt passed the base block test or every template call returned
			// false.
			return anyPlaced;
		}

		return false;
	}
}
