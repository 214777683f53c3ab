/*
 * Places a rock template on savanna-family biomes during world generation. The outer FORGE-bus
 * handler adds a supplier of the shared static configuredFeature to the SURFACE_STRUCTURES step of
 * four vanilla savanna biomes. The nested MOD-bus handler builds the feature, wraps it and
 * registers both, so the field holds a value only after that registration. On each generation call
 * the feature checks the dimension and passes a 5% roll. It then picks one column in the
 * 16-aligned block, tests the block under the m_6924_ value, and places
 * savanna3x6_superbigrockhehe offset two blocks down and toward negative x and z.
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
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SavannaBoulder1Structure {
	private static Feature<NoneFeatureConfiguration> feature = null;
	/**
	 * Written by registerFeature and read lazily through the supplier added in addFeatureToBiomes,
	 * so the supplier returns whatever the field holds when it is called.
	 */
	private static ConfiguredFeature<?, ?> configuredFeature = null;

	@SubscribeEvent
	public static void addFeatureToBiomes(BiomeLoadingEvent event) {
		// Names without a namespace resolve to minecraft, and ResourceLocation equality compares
		// namespace and path, so only these four vanilla biomes get the feature.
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
		// The lambda reads the static field on each call rather than now, so biome loading may run
		// before registerFeature assigns it.
		event.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES)
				.add(() -> configuredFeature);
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
					// chunk origin
					int i = (pos.m_123341_() >> 4) << 4;
					// Shifting right then left by 4 clears the low four bits: 37 becomes 32, and
					// -5 becomes -16 because >> keeps the sign.
					int k = (pos.m_123343_() >> 4) << 4;
					// Compared by reference; any other dimension returns false before any random
					// draw is taken.
					ResourceKey<Level> dimensionType = world.m_6018_().m_46472_();
					boolean dimensionCriteria = false;
					if (dimensionType == Level.f_46428_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;

					// The left side spans 1 to 1,000,000 and 50,000 of those values pass, which is
					// a 5% chance per call.
					if (random.nextInt(1000000) + 1 <= 50000) {
						// nextInt(1) is always 0, so the loop runs exactly once.
						int count = random.nextInt(1) + 1;
						for (int index = 0; index < count; index++) {
							// Adding 0 to 15 keeps x, and z below, inside the 16-wide block, e.g.
							// origin 32 gives 32 to 47.
							int x = i + random.nextInt(16);
							int z = k + random.nextInt(16);
							int y = world.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
							y = y - 1;
							BlockState blockAt = world.m_8055_(new BlockPos(x, y, z));
							boolean blockCriteria = false;
							if (blockAt.m_60734_() == Blocks.f_50440_)
								blockCriteria = true;
							if (blockAt.m_60734_() == Blocks.f_152481_)
								blockCriteria = true;
							if (blockAt.m_60734_() == Blocks.f_50546_)
								blockCriteria = true;
							if (!blockCriteria)
								continue;
							Rotation rotation = Rotation.NONE;
							Mirror mirror = Mirror.NONE;
							// Example: a tested block at (40, 70, 50) gives (38, 68, 48); since y
							// was already lowered, the corner sits three below the m_6924_ value.
							BlockPos spawnTo = new BlockPos(x - 2, y - 2, z - 2);
							StructureTemplate template = world.m_6018_().m_8875_()
									.m_74341_(new ResourceLocation("heb", "savanna3x6_superbigrockhehe"));
							// A null template ends the whole call with false.
							if (template == null)
								return false;
							template.m_74536_(world, spawnTo, spawnTo,
									new StructurePlaceSettings().m_74379_(rotation).m_74390_(random)
											.m_74377_(mirror).m_74383_(BlockIgnoreProcessor.f_74048_)
											.m_74392_(false),
									random, 2);
						}
					}
					// True whenever the dimension matched, even if the roll or the block test
					// placed nothing.
					return true;
				}
			};
			// Wraps the feature with its empty config; the generate method chooses its own
			// positions inside the chunk.
			configuredFeature = feature.m_65815_(FeatureConfiguration.f_67737_);
			event.getRegistry().register(feature.setRegistryName("savanna_boulder_1"));
			// The configured feature, built from the same feature instance, is also registered
			// under heb:savanna_boulder_1 in BuiltinRegistries.f_123861_.
			Registry.m_122965_(BuiltinRegistries.f_123861_,
					new ResourceLocation("heb:savanna_boulder_1"), configuredFeature);
		}
	}
}
