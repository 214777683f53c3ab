/*
 * Drops up to five small rock templates onto savanna-family biomes during world generation. The
 * outer FORGE-bus handler adds a supplier of the shared static configuredFeature to the
 * SURFACE_STRUCTURES step of four vanilla savanna biomes. The nested MOD-bus handler constructs
 * the feature, wraps it and registers both. Each generation call checks the dimension and passes a
 * 10% roll. It then tries one to five random columns in the 16-aligned block, testing the block
 * under the m_6924_ value and placing savanna_1x2_smallrockhehe directly above that block.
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
public class SavannaBoulder3Structure {
	private static Feature<NoneFeatureConfiguration> feature = null;
	/**
	 * Null until registerFeature assigns it; the supplier added for each matching biome reads it
	 * lazily.
	 */
	private static ConfiguredFeature<?, ?> configuredFeature = null;

	@SubscribeEvent
	public static void addFeatureToBiomes(BiomeLoadingEvent event) {
		// The four names resolve to the minecraft namespace, so a biome with the same path in
		// another namespace does not match.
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
		event.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES)
				.add(() -> configuredFeature);
	}

	/**
	 * Registry events arrive on the MOD bus, unlike the FORGE-bus biome handler above.
	 */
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
					// Clearing the low four bits rounds down to a multiple of 16: 100 gives 96 and
					// -17 gives -32.
					int k = (pos.m_123343_() >> 4) << 4;
					// Checked first, so another dimension returns false without drawing any random
					// numbers.
					ResourceKey<Level> dimensionType = world.m_6018_().m_46472_();
					boolean dimensionCriteria = false;
					if (dimensionType == Level.f_46428_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;

					// 100,000 of the 1,000,000 possible values pass, a 10% chance; a failed roll
					// still returns true.
					if (random.nextInt(1000000) + 1 <= 100000) {
						// nextInt(5) yields 0 to 4, so one to five columns are tried, and two may
						// land on the same spot.
						int count = random.nextInt(5) + 1;
						for (int index = 0; index < count; index++) {
							int x = i + random.nextInt(16);
							int z = k + random.nextInt(16);
							// After the decrement, the test reads the block one below the m_6924_
							// value for OCEAN_FLOOR_WG.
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
							// A non-matching block skips only this column; the loop continues with
							// the next try.
							if (!blockCriteria)
								continue;
							Rotation rotation = Rotation.NONE;
							Mirror mirror = Mirror.NONE;
							// A tested block at (40, 70, 50) gives (40, 71, 50), the position just
							// above it.
							BlockPos spawnTo = new BlockPos(x + 0, y + 1, z + 0);
							StructureTemplate template = world.m_6018_().m_8875_()
									.m_74341_(new ResourceLocation("heb", "savanna_1x2_smallrockhehe"));
							// A null template aborts the whole call with false, skipping the
							// remaining tries.
							if (template == null)
								return false;
							template.m_74536_(world, spawnTo, spawnTo,
									new StructurePlaceSettings().m_74379_(rotation).m_74390_(random)
											.m_74377_(mirror).m_74383_(BlockIgnoreProcessor.f_74048_)
											.m_74392_(false),
									random, 2);
						}
					}
					return true;
				}
			};
			// Empty config; positions inside the chunk come from the generate method.
			configuredFeature = feature.m_65815_(FeatureConfiguration.f_67737_);
			event.getRegistry().register(feature.setRegistryName("savanna_boulder_3"));
			// Also registered as heb:savanna_boulder_3 in BuiltinRegistries.f_123861_, wrapping
			// the same feature instance.
			Registry.m_122965_(BuiltinRegistries.f_123861_,
					new ResourceLocation("heb:savanna_boulder_3"), configuredFeature);
		}
	}
}
