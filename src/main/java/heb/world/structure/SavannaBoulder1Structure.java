package heb.world.structure;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.Mirror;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.World;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.template.BlockIgnoreStructureProcessor;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.gen.placement.IPlacementConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Biome hook on the Forge bus; the feature itself is built and registered by the nested handler on
 * the mod bus.
 */
@Mod.EventBusSubscriber
public class SavannaBoulder1Structure {
	private static Feature<NoFeatureConfig> feature = null;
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
		// The supplier reads configuredFeature lazily, so the field must be set by registration
		// before biome features are resolved.
		event.getGeneration().getFeatures(GenerationStage.Decoration.SURFACE_STRUCTURES)
				.add(() -> configuredFeature);
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	private static class FeatureRegisterHandler {
		@SubscribeEvent
		public static void registerFeature(RegistryEvent.Register<Feature<?>> event) {
			feature = new Feature<NoFeatureConfig>(NoFeatureConfig.field_236558_a_) {
				@Override
				public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos,
						NoFeatureConfig config) {
					// chunk origin
					int i = (pos.func_177958_n() >> 4) << 4;
					int k = (pos.func_177952_p() >> 4) << 4;
					RegistryKey<World> dimensionType = world.func_201672_e().func_234923_W_();
					boolean dimensionCriteria = false;
					if (dimensionType == World.field_234918_g_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;

					// Roughly a 5% chance per call: nextInt(1000000) + 1 ranges over 1..1000000,
					// so values up to 50000 pass (50000 of 1000000).
					if (random.nextInt(1000000) + 1 <= 50000) {
						// nextInt(1) always returns 0, so count is always 1 and at most one
						// boulder is tried per call.
						int count = (int) random.nextInt(1) + 1;
						for (int index = 0; index < count; index++) {
							int x = i + random.nextInt(16);
							int z = k + random.nextInt(16);
							// The heightmap gives the first free block above the ground; one less
							// is the ground block itself, which the checks below test.
							int y = world.func_201676_a(Heightmap.Type.OCEAN_FLOOR_WG, x, z);
							y = y - 1;
							BlockState blockAt = world.func_180495_p(new BlockPos(x, y, z));
							boolean blockCriteria = false;
							if ((blockAt).func_177230_c() == Blocks.field_196658_i)
								blockCriteria = true;
							if ((blockAt).func_177230_c() == Blocks.field_185774_da)
								blockCriteria = true;
							if ((blockAt).func_177230_c() == Blocks.field_196660_k)
								blockCriteria = true;
							// A sampled column whose top block matches none of the three blocks is
							// skipped, and the loop moves on to the next attempt.
							if (!blockCriteria)
								continue;
							Rotation rotation = Rotation.NONE;
							Mirror mirror = Mirror.NONE;
							// The template origin is placed two blocks back on x and z and two
							// blocks down, so the rock is offset from the sampled column and sinks
							// into the ground.
							BlockPos spawnTo = new BlockPos(x - 2, y - 2, z - 2);
							int x1 = spawnTo.func_177958_n();
							int y1 = spawnTo.func_177956_o();
							int z1 = spawnTo.func_177952_p();
							Template template = world.func_201672_e().func_184163_y()
									.func_200220_a(new ResourceLocation("heb", "savanna3x6_superbigrockhehe"));
							// A missing template ends the whole call with false, which also drops
							// any later attempts in the loop.
							if (template == null)
								return false;
							template.func_237144_a_(world, spawnTo,
									new PlacementSettings().func_186220_a(rotation).func_189950_a(random)
											.func_186214_a(mirror).func_215222_a(BlockIgnoreStructureProcessor.field_215206_c)
											.func_186218_a(null).func_186222_a(false),
									random);
						}
					}
					// Returns true even when nothing was placed, whether the roll failed or every
					// column was skipped.
					return true;
				}
			};
			// Wraps the feature with its empty config and one placement; the generate method
			// chooses its own positions inside the chunk.
			configuredFeature = feature.func_225566_b_(IFeatureConfig.field_202429_e)
					.func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e));
			event.getRegistry().register(feature.setRegistryName("savanna_boulder_1"));
			// Also added to the world-gen registry under the same name so that it can be looked up
			// by id.
			Registry.func_218322_a(WorldGenRegistries.field_243653_e,
					new ResourceLocation("heb:savanna_boulder_1"), configuredFeature);
		}
	}
}
