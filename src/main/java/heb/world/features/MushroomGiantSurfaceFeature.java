/*
 * Places the heb:plains5x7_mushroom structure template on random surface columns near the context
 * position, only when the level's dimension key matches Level.f_46428_. One shared static FEATURE
 * instance is wrapped into CONFIGURED_FEATURE and caches the template after its first successful
 * lookup. A call passes a 5% roll, tries one or two columns, and returns whether any template
 * placement succeeded.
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

public class MushroomGiantSurfaceFeature extends Feature<NoneFeatureConfiguration> {
	public static final MushroomGiantSurfaceFeature FEATURE = (MushroomGiantSurfaceFeature) new MushroomGiantSurfaceFeature()
			.setRegistryName("heb:mushroom_giant_surface");

	/**
	 * FEATURE must be declared above this line, because static fields initialise in order and it
	 * would otherwise be null here.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"),
			new ResourceLocation("giant_tree_taiga"), new ResourceLocation("giant_tree_taiga_hills"), new ResourceLocation("giant_spruce_taiga"),
			new ResourceLocation("flower_forest"), new ResourceLocation("birch_forest"), new ResourceLocation("birch_forest_hills"),
			new ResourceLocation("giant_spruce_taiga_hills"));

	/**
	 * Only columns whose top block is in this list receive a copy.
	 */
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50599_);

	/**
	 * Stays null while the lookup fails, so each call retries until a template is found.
	 */
	private StructureTemplate template = null;

	public MushroomGiantSurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;

		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		// The key is compared by reference, so only the exact constant passes; every other
		// dimension returns false at once.
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;

		if (!dimensionCriteria)
			return false;

		if (this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains5x7_mushroom"));

		// Returning false here keeps the loop from calling methods on a null template.
		if (this.template == null)
			return false;

		// 1 to 1000000 is compared with 50000, so 50000 of the million values pass: a 5% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 50000) {
			boolean anyPlaced = false;
			// nextInt(2) is 0 or 1, so one or two columns are tried.
			int count = 1 + context.m_159776_().nextInt(2);

			for (int i = 0; i < count; i++) {
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				// One below the OCEAN_FLOOR_WG height is the top block tested against base_blocks.
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {

					// The origin is moved two blocks back on x and z from the sampled column: for
					// a column at (10, 64, 20), the copy starts at (8, 65, 18).
					BlockPos spawnTo = new BlockPos(x - 2, y + 1, z - 2);
					if (this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings()).m_74377_(Mirror.NONE)
							.m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(),
							2))
						anyPlaced = true;
				}
			}
			// False when neither try reached a base block or every template call returned false.
			return anyPlaced;
		}
		return false;
	}
}
