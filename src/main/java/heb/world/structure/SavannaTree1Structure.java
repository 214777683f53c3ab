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
 * Adds a 7x7 tree template to the four savanna biomes. It is placed only on columns whose top
 * block is one of three accepted blocks.
 */
@Mod.EventBusSubscriber
public class SavannaTree1Structure {
	private static Feature<NoFeatureConfig> feature = null;
	private static ConfiguredFeature<?, ?> configuredFeature = null;

	@SubscribeEvent
	public static void addFeatureToBiomes(BiomeLoadingEvent event) {
		// The four biome checks are independent, so matching any one of the names is enough.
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
		// The lambda reads the static field when it is called, so it picks up the value set during
		// feature registration.
		event.getGeneration().getFeatures(GenerationStage.Decoration.SURFACE_STRUCTURES).add(() -> configuredFeature);
	}

	/**
	 * Runs on the mod bus, so the feature and its configured form exist before biome features are
	 * read.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	private static class FeatureRegisterHandler {
		@SubscribeEvent
		public static void registerFeature(RegistryEvent.Register<Feature<?>> event) {
			feature = new Feature<NoFeatureConfig>(NoFeatureConfig.field_236558_a_) {
				@Override
				public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos,
						NoFeatureConfig config) {
					// Floors to the chunk origin by an arithmetic shift: -17 becomes -32, and 37
					// becomes 32.
					int x = (pos.func_177958_n() >> 4 << 4);
					int z = (pos.func_177952_p() >> 4 << 4);
					int y;
					RegistryKey<World> dimensionType = world.func_201672_e().func_234923_W_();
					boolean dimensionCriteria = false;
					if (dimensionType == World.field_234918_g_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;
					// The roll is 1..1000000, so at most 200000 passes one time in five.
					if (random.nextInt(1000000) + 1 <= 200000) {
						// One or two attempts per chunk.
						int count = random.nextInt(2) + 1;
						for (int index0 = 0; index0 < count; index0++) {
							// The column stays inside this chunk. The template can still reach up
							// to 3 blocks past either edge: chosen x 0 spans -3..3, and chosen x
							// 15 spans 12..18.
							x = (pos.func_177958_n() >> 4 << 4) + random.nextInt(16);
							z = (pos.func_177952_p() >> 4 << 4) + random.nextInt(16);
							y = world.func_201676_a(Heightmap.Type.OCEAN_FLOOR_WG, x, z);
							// The heightmap gives the first position above the surface, so
							// stepping down one lands on the top block that gets tested.
							--y;
							BlockState blockAt = world.func_180495_p(new BlockPos(x, y, z));
							boolean blockCriteria = false;
							// Any of the three block checks is enough to accept the column.
							if (blockAt.func_177230_c() == Blocks.field_196658_i)
								blockCriteria = true;
							if (blockAt.func_177230_c() == Blocks.field_185774_da)
								blockCriteria = true;
							if (blockAt.func_177230_c() == Blocks.field_196660_k)
								blockCriteria = true;
							if (blockCriteria) {
								World destinationWorld = world.func_201672_e();

								// offset so the 7x7 template is centred on the chosen column
								BlockPos spawnTo = new BlockPos(x - 3, y + 1, z - 3);
								int spawnToX = spawnTo.func_177958_n();
								int spawnToY = spawnTo.func_177956_o();
								int spawnToZ = spawnTo.func_177952_p();
								Rotation rotation = Rotation.NONE;
								Mirror mirror = Mirror.NONE;

								Template template = destinationWorld.func_184163_y()
										.func_200220_a(new ResourceLocation("heb", "savanna7x7_savannatree"));
								// A missing template ends the whole call, so any later attempt is
								// skipped.
								if (template == null)
									return false;
								template.func_237144_a_(world, spawnTo,
										new PlacementSettings().func_186220_a(rotation).func_189950_a(random)
												.func_186214_a(mirror)
												.func_215222_a(BlockIgnoreStructureProcessor.field_215206_c)
												.func_186218_a(null).func_186222_a(false),
										random);
							}
						}
					}
					// True is returned even when nothing was placed.
					return true;
				}
			};
			configuredFeature = feature.func_225566_b_(IFeatureConfig.field_202429_e)
					.func_227228_a_(Placement.field_215022_h.func_227446_a_(IPlacementConfig.field_202468_e));
			event.getRegistry().register(feature.setRegistryName("savanna_tree_1"));
			Registry.func_218322_a(WorldGenRegistries.field_243653_e, new ResourceLocation("heb:savanna_tree_1"),
					configuredFeature);
		}
	}
}
