/*
 * Places the template stored under "end1_13x25_island2" in the dimension whose key is the same
 * object as Level.f_46430_, lifted between 16 and 65 blocks above the surface heightmap, with no
 * check of the block below. Each call checks the dimension, loads the template into a field cached
 * on the shared FEATURE instance, and passes a 10% roll. It then picks one column within the 16 by
 * 16 area whose smallest corner is the context position. The template is placed there with a
 * random mirror and a random rotation.
 */
package heb.world.features;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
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

public class Endisland2Feature extends Feature<NoneFeatureConfiguration> {
	public static final Endisland2Feature FEATURE = (Endisland2Feature) new Endisland2Feature().setRegistryName("heb:endisland_2");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("small_end_islands"), new ResourceLocation("end_barrens"));
	/**
	 * Left null after a failed lookup, so each later call tries again until one returns a
	 * template.
	 */
	private StructureTemplate template = null;

	public Endisland2Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46430_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "end1_13x25_island2"));
		if (template == null)
			return false;
		// Only 100000 of the 1000000 values from nextInt(1000000) + 1 pass, a 10% chance.
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			boolean anyPlaced = false;
			// nextInt(1) is always 0, so the loop tries one position.
			for (int a = 0, _amount = context.m_159776_().nextInt(1) + 1; a < _amount; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, i, k);
				// nextInt(50) + 16 ranges from 16 to 65; a surface height of 40 gives j between 56
				// and 105.
				j += context.m_159776_().nextInt(50) + 16;
				// Moves the corner six blocks back on x and z, so column x 105 puts it at x 99.
				BlockPos spawnTo = new BlockPos(i - 6, j + 0, k - 6);
				// Mirror picks one of its three enum values and Rotation one of its four.
				if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.values()[context.m_159776_().nextInt(3)])
						.m_74379_(Rotation.values()[context.m_159776_().nextInt(4)]).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
					anyPlaced = true;
			}
			// No ground block is tested, so this is false only when the template call returned
			// false.
			return anyPlaced;
		}
		return false;
	}
}
