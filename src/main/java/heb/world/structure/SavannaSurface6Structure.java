/*
 * Places the heb:savanna_1x1_stone structure template on surface columns in the four savanna
 * biomes named in addFeatureToBiomes. registerFeature, on the mod bus, creates an anonymous
 * Feature, stores its configured form in the static configuredFeature and registers both.
 * addFeatureToBiomes, on the Forge bus, adds a supplier of that field to each matching biome. In
 * generation the feature checks the dimension, passes a 50% roll, then tries 1 to 8 random columns
 * in the origin's 16x16 area. The biome supplier yields null unless registerFeature has already
 * assigned configuredFeature.
 */
package heb.world.structure;

import java.util.Random;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SavannaSurface6Structure {
	/**
	 * Both fields are written only in registerFeature and are null until it runs.
	 */
	private static Feature<NoneFeatureConfiguration> feature = null;
	private static ConfiguredFeature<?, ?> configuredFeature = null;

	@SubscribeEvent
	public static void addFeatureToBiomes(BiomeLoadingEvent event) {
		boolean biomeCriteria = false;
		if (new ResourceLocation("savanna").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("savanna_plateau").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("shattered_savanna").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("shattered_savanna_plateau").equals(event.getName()))
			biomeCriteria = true;
		if (!biomeCriteria)
			return;
		// The lambda reads configuredFeature each time it is called rather than capturing the
		// value now. That read depends on registerFeature having run first.
		event.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES).add(() -> configuredFeature);
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	private static class FeatureRegisterHandler {
		@SubscribeEvent
		public static void registerFeature(RegistryEvent.Register<Feature<?>> event) {
			feature = new Feature<NoneFeatureConfiguration>(NoneFeatureConfiguration.f_67815_) {
				@Override
				public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
					WorldGenLevel world = context.m_159774_();
					Random random = context.m_159776_();
					BlockPos pos = context.m_159777_();
					int x = (pos.m_123341_() >> 4 << 4);
					int z = (pos.m_123343_() >> 4 << 4);
					int y;
					ResourceKey<Level> dimensionType = world.m_6018_().m_46472_();
					boolean dimensionCriteria = false;
					// Only the key Level.f_46428_ is accepted; other dimensions return false
					// before any random number is drawn.
					if (dimensionType == Level.f_46428_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;
					// The roll covers 1..1000000 and passes for values up to 500000, which is a
					// 50% chance.
					if (random.nextInt(1000000) + 1 <= 500000) {
						// nextInt(8) + 1 gives 1 to 8 attempts, and each one picks its own column.
						int count = random.nextInt(8) + 1;
						for (int index = 0; index < count; index++) {
							// The shifts round down to a multiple of 16 (e.g. 37 to 32, -5 to
							// -16), and nextInt(16) picks one of the 16 columns from there.
							x = (pos.m_123341_() >> 4 << 4) + random.nextInt(16);
							z = (pos.m_123343_() >> 4 << 4) + random.nextInt(16);
							y = world.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
							// The heightmap value lies one above the top solid block, so y now
							// points at that block and the template goes at y + 1.
							--y;
							BlockState blockAt = world.m_8055_(new BlockPos(x, y, z));
							boolean blockCriteria = false;
							// Only this single block type passes the surface test.
							if (blockAt.m_60734_() == Blocks.f_50440_)
								blockCriteria = true;
							if (blockCriteria) {
								ServerLevel destinationWorld = world.m_6018_();

								BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
								Rotation rotation = Rotation.NONE;
								Mirror mirror = Mirror.NONE;

								StructureTemplate template = destinationWorld.m_8875_()
										.m_74341_(new ResourceLocation("heb", "savanna_1x1_stone"));
								// Returning here ends the whole call, so later attempts never run
								// even if earlier ones placed a template.
								if (template == null)
									return false;
								// Both position arguments are spawnTo, with no rotation or mirror;
								// the same random source is shared by the settings and the
								// placement.
								template.m_74536_(world, spawnTo, spawnTo,
										new StructurePlaceSettings().m_74379_(rotation).m_74390_(random)
												.m_74377_(mirror)
												.m_74383_(BlockIgnoreProcessor.f_74048_)
												.m_74392_(false),
										random, 2);
							}
						}
					}
					return true;
				}
			};
			// Assigned before the registry calls, so the biome suppliers see a value once this
			// handler has finished.
			configuredFeature = feature.m_65815_(FeatureConfiguration.f_67737_);
			event.getRegistry().register(feature.setRegistryName("savanna_surface_6"));
			// The configured feature is registered as heb:savanna_surface_6, a separate entry from
			// the Feature registered above.
			Registry.m_122965_(BuiltinRegistries.f_123861_, new ResourceLocation("heb:savanna_surface_6"),
					configuredFeature);
		}
	}
}
