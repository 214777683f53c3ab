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
 * Biome hook on the Forge bus; the nested handler builds and registers the feature on the mod bus.
 */
@Mod.EventBusSubscriber
public class SavannaBoulder2Structure {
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
		// The lambda reads configuredFeature when it is called, so registration must have set the
		// field first.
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

					// Roughly a 10% chance per call: nextInt(1000000) + 1 ranges over 1..1000000,
					// and values up to 100000 pass.
					if (random.nextInt(1000000) + 1 <= 100000) {
						// nextInt(3) + 1 gives 1 to 3 placement attempts, each in a new random
						// column of the chunk.
						int count = (int) random.nextInt(3) + 1;
						for (int index = 0; index < count; index++) {
							int x = i + random.nextInt(16);
							int z = k + random.nextInt(16);
							// The heightmap gives the first free block above the ground; one less
							// is the ground block that is tested.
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
							// A column with the wrong top block only skips that attempt; the
							// remaining attempts still run.
							if (!blockCriteria)
								continue;
							Rotation rotation = Rotation.NONE;
							Mirror mirror = Mirror.NONE;
							// The origin sits one block above the ground and shifted back one on x
							// and z, so the template starts just over the surface.
							BlockPos spawnTo = new BlockPos(x - 1, y + 1, z - 1);
							int x1 = spawnTo.func_177958_n();
							int y1 = spawnTo.func_177956_o();
							int z1 = spawnTo.func_177952_p();
							Template template = world.func_201672_e().func_184163_y()
									.func_200220_a(new ResourceLocation("heb", "savanna3x4_bigrockhehe"));
							// A missing template returns false at once, ending all remaining
							// attempts in this call.
							if (template == null)
								return false;
							template.func_237144_a_(world, spawnTo,
									new PlacementSettings().func_186220_a(rotation).func_189950_a(random)
											.func_186214_a(mirror).func_215222_a(BlockIgnoreStructureProcessor.field_215206_c)
											.func_186218_a(null).func_186222_a(false),
									random);
						}
					}
					// Reports true whenever the dimension check passed, even if nothing was
					// placed.
					return true;
				}
			};
			// Empty config plus one placement; the positions within the chunk are picked inside
			// the generate method.
			configuredFeature = feature.func_225566_b_(IFeatureConfig.field_202429_e)
					.func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e));
			event.getRegistry().register(feature.setRegistryName("savanna_boulder_2"));
			// Also registered under the same id in the world-gen registry.
			Registry.func_218322_a(WorldGenRegistries.field_243653_e,
					new ResourceLocation("heb:savanna_boulder_2"), configuredFeature);
		}
	}
}
