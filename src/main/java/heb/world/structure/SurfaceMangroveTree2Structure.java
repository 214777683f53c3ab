/*
 * Places the heb:swamp15x19_mangrovetree2 template at a few random columns of a chunk during world
 * generation in the two swamp biomes. registerFeature builds the anonymous Feature, stores its
 * configured form in a static field and registers both as heb:surface_mangrove_tree_2.
 * addFeatureToBiomes hands a supplier of that field to matching biomes at the surface-structures
 * step. A call rolls once, then tries one to three columns and places the template wherever the
 * block beneath the surface is one of three accepted blocks.
 */
package heb.world.structure;

import java.util.Random;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Not subscribed to any event bus: {@link heb.world.features.SurfaceMangroveTree2Feature}
 * registers heb:surface_mangrove_tree_2, and a name registered twice is refused.
 */
public class SurfaceMangroveTree2Structure {
	private static Feature<NoneFeatureConfiguration> feature = null;
	/**
	 * Filled by registerFeature and read through the biome supplier; null until registration runs.
	 */
	private static ConfiguredFeature<?, ?> configuredFeature = null;

	private static class FeatureRegisterHandler {
		@SubscribeEvent
		public static void registerFeature(RegistryEvent.Register<Feature<?>> event) {
			feature = new Feature<NoneFeatureConfiguration>(NoneFeatureConfiguration.f_67815_) {
				// Results in false only on a wrong dimension or a null template; a lost roll or no
				// accepted column still results in true.
				@Override
				public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
					WorldGenLevel world = context.m_159774_();
					Random random = context.m_159776_();
					BlockPos pos = context.m_159777_();
					// Start of the chunk along x: x = 63 shifts to 3 and back to 48; x = -3 shifts
					// to -1, so ci = -16.
					final int ci = (pos.m_123341_() >> 4) << 4;
					final int ck = (pos.m_123343_() >> 4) << 4;
					ResourceKey<Level> dimensionType = world.m_6018_().m_46472_();
					boolean dimensionCriteria = false;
					// Any dimension key other than Level.f_46428_ ends the call with false before
					// random is touched.
					if (dimensionType == Level.f_46428_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;
					int count = 0;
					// nextInt(1000000) + 1 lies in 1..1000000 and half of that range passes, so a
					// call proceeds 50% of the time.
					if (random.nextInt(1000000) + 1 <= (500000)) {
						// nextInt(3) + 1 gives 1, 2 or 3 attempts.
						count = random.nextInt(3) + 1;
						for (int index = 0; index < count; index++) {
							int i = ci + 0 + random.nextInt(16);
							int k = ck + 0 + random.nextInt(16);
							int j = world.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
							// look at the block just below the surface height
							j--;
							BlockState blockAt = world.m_8055_(new BlockPos(i, j, k));
							boolean blockCriteria = false;
							if (blockAt.m_60734_() == Blocks.f_50440_)
								blockCriteria = true;
							if (blockAt.m_60734_() == Blocks.f_50493_)
								blockCriteria = true;
							// The column qualifies if the block is any of Blocks.f_50440_,
							// Blocks.f_49990_ or Blocks.f_50493_.
							if (blockAt.m_60734_() == Blocks.f_49990_)
								blockCriteria = true;
							if (blockCriteria) {
								Rotation rotation = Rotation.NONE;
								Mirror mirror = Mirror.NONE;
								// With no y offset the template base rests on the checked block,
								// one below the heightmap; x and z drop by 15, so column (60, 30)
								// at height 64 gives spawnTo (45, 63, 15).
								BlockPos spawnTo = new BlockPos(i -15, j +0, k -15);
								StructureTemplate template = world.m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp15x19_mangrovetree2"));
								// If the template is null the call returns false right away, and
								// earlier copies remain.
								if (template == null)
									return false;
								// Template placement draws from the same random as the column
								// picks, so the sequence of draws decides every later column.
								template.m_74536_(world, spawnTo, spawnTo,
										new StructurePlaceSettings().m_74379_(rotation).m_74390_(random).m_74377_(mirror).m_74383_(BlockIgnoreProcessor.f_74048_)
												.m_74392_(false),
										random, 2);
							}
						}
					}
					return true;
				}
			};
			// The chunk math above only needs pos inside the target chunk.
			configuredFeature = feature.m_65815_(FeatureConfiguration.f_67737_);
			event.getRegistry().register(feature.setRegistryName("surface_mangrove_tree_2"));
			Registry.m_122965_(BuiltinRegistries.f_123861_, new ResourceLocation("heb:surface_mangrove_tree_2"), configuredFeature);
		}
	}

	@SubscribeEvent
	public static void addFeatureToBiomes(BiomeLoadingEvent event) {
		// Names without a namespace resolve to minecraft, so only those two swamp biomes pass; the
		// others return early.
		boolean biomeCriteria = false;
		if (new ResourceLocation("swamp").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("swamp_hills").equals(event.getName()))
			biomeCriteria = true;
		if (!biomeCriteria)
			return;
		// The lambda fetches configuredFeature each time it runs, so registerFeature must have set
		// it by then.
		event.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES).add(() -> configuredFeature);
	}
}
