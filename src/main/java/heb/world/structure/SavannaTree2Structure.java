/*
 * Places the heb:savanna7x7_savannatree2 structure template in the four savanna biomes named in
 * addFeatureToBiomes. On the mod bus, registerFeature creates an anonymous Feature, keeps its
 * configured form in the static configuredFeature and registers both. On the Forge bus,
 * addFeatureToBiomes attaches a supplier of that field to each matching biome. At generation time
 * the feature checks the dimension, passes a 20% roll, then makes 1 or 2 attempts at random
 * columns near the origin. It places the template with its corner 3 blocks back on x and z, on any
 * of three accepted surface blocks.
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
public class SavannaTree2Structure {
	/**
	 * Written once, by registerFeature; until then both are null and the biome supplier returns
	 * null.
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
		// The supplier looks up configuredFeature on each call, so it depends on registerFeature
		// having assigned the field first.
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
					// Only the key Level.f_46428_ is accepted; others return false with no random
					// number drawn.
					if (dimensionType == Level.f_46428_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;
					// Values 1..200000 out of 1..1000000 pass, which is a 20% chance.
					if (random.nextInt(1000000) + 1 <= 200000) {
						// Either one or two attempts are made, each at its own column.
						int count = random.nextInt(2) + 1;
						for (int index = 0; index < count; index++) {
							// Clearing the low four bits rounds down to a multiple of 16 (37 to
							// 32, -5 to -16); nextInt(16) then picks a column in that span.
							x = (pos.m_123341_() >> 4 << 4) + random.nextInt(16);
							z = (pos.m_123343_() >> 4 << 4) + random.nextInt(16);
							y = world.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
							// The heightmap value sits one above the top solid block, so y now
							// reads that block and placement uses y + 1.
							--y;
							BlockState blockAt = world.m_8055_(new BlockPos(x, y, z));
							boolean blockCriteria = false;
							// Any one of these three block types below the column allows the
							// attempt.
							if (blockAt.m_60734_() == Blocks.f_50440_)
								blockCriteria = true;
							if (blockAt.m_60734_() == Blocks.f_152481_)
								blockCriteria = true;
							if (blockAt.m_60734_() == Blocks.f_50546_)
								blockCriteria = true;
							if (blockCriteria) {
								ServerLevel destinationWorld = world.m_6018_();

								// offset so the 7x7 template is centred on the chosen column
								BlockPos spawnTo = new BlockPos(x - 3, y + 1, z - 3);
								Rotation rotation = Rotation.NONE;
								Mirror mirror = Mirror.NONE;

								StructureTemplate template = destinationWorld.m_8875_()
										.m_74341_(new ResourceLocation("heb", "savanna7x7_savannatree2"));
								// Returning here skips any remaining attempt, while a tree already
								// placed stays.
								if (template == null)
									return false;
								// spawnTo serves as both position arguments, with no rotation or
								// mirror, and the attempt's random source is passed to the
								// settings and the call.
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
			// Assigned ahead of the registry calls, so biome suppliers see a value once this
			// handler is done.
			configuredFeature = feature.m_65815_(FeatureConfiguration.f_67737_);
			event.getRegistry().register(feature.setRegistryName("savanna_tree_2"));
			// The configured feature is registered as heb:savanna_tree_2, an entry separate from
			// the Feature registered just above.
			Registry.m_122965_(BuiltinRegistries.f_123861_, new ResourceLocation("heb:savanna_tree_2"),
					configuredFeature);
		}
	}
}
