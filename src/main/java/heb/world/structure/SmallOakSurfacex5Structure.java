/*
 * Scatters copies of the heb:plains5x9_smalltree template across one chunk during world
 * generation, and attaches that placement to a fixed list of biomes. registerFeature builds an
 * anonymous Feature, wraps it in a ConfiguredFeature held in a static field, and registers both
 * under heb:small_oak_surfacex_5. addFeatureToBiomes later gives matching biomes a supplier that
 * reads that field at the surface-structures step. Each placement call makes one chance roll, then
 * samples random columns of the chunk and places the template only where the block under the
 * surface is Blocks.f_50440_.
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
 * Not subscribed to any event bus: {@link heb.world.features.SmallOakSurfacex5Feature} registers
 * heb:small_oak_surfacex_5, and a name registered twice is refused.
 */
public class SmallOakSurfacex5Structure {
	private static Feature<NoneFeatureConfiguration> feature = null;
	/**
	 * Shared by both handlers: registerFeature writes it, and the supplier added in
	 * addFeatureToBiomes reads it later, so registerFeature must run before biomes generate.
	 */
	private static ConfiguredFeature<?, ?> configuredFeature = null;

	private static class FeatureRegisterHandler {
		@SubscribeEvent
		public static void registerFeature(RegistryEvent.Register<Feature<?>> event) {
			// The feature is built with NoneFeatureConfiguration.f_67815_, so it carries no
			// settings of its own; everything placement uses comes from the context.
			feature = new Feature<NoneFeatureConfiguration>(NoneFeatureConfiguration.f_67815_) {
				// Returns false only when the dimension check fails or the template comes back
				// null; a call that loses the roll or finds no matching block still returns true.
				@Override
				public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
					WorldGenLevel world = context.m_159774_();
					Random random = context.m_159776_();
					BlockPos pos = context.m_159777_();
					// Rounds x down to the chunk's low edge: x = 37 gives 37 >> 4 = 2, then 2 << 4
					// = 32; x = -5 gives -1 from the arithmetic shift, so ci = -16, not 0.
					final int ci = (pos.m_123341_() >> 4) << 4;
					final int ck = (pos.m_123343_() >> 4) << 4;
					ResourceKey<Level> dimensionType = world.m_6018_().m_46472_();
					boolean dimensionCriteria = false;
					if (dimensionType == Level.f_46428_)
						dimensionCriteria = true;
					if (!dimensionCriteria)
						return false;
					int count = 0;
					// nextInt(1000000) + 1 spans 1 to 1000000, and 100000 of those values pass, so
					// a call tries anything only 10% of the time.
					if (random.nextInt(1000000) + 1 <= (100000)) {
						// From 1 to 10 attempts, each drawing its own column within ci..ci+15 and
						// ck..ck+15.
						count = random.nextInt(10) + 1;
						for (int index = 0; index < count; index++) {
							int i = ci + 0 + random.nextInt(16);
							int k = ck + 0 + random.nextInt(16);
							int j = world.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
							// look at the block just below the surface height
							j--;
							BlockState blockAt = world.m_8055_(new BlockPos(i, j, k));
							boolean blockCriteria = false;
							// Any other block just skips this attempt; the loop keeps going.
							if (blockAt.m_60734_() == Blocks.f_50440_)
								blockCriteria = true;
							if (blockCriteria) {
								Rotation rotation = Rotation.NONE;
								Mirror mirror = Mirror.NONE;
								// Since j was lowered by one, j + 1 puts the base back at the
								// heightmap value, shifted 2 blocks toward lower x and z: column
								// (37, 21) with height 65 gives j = 64 and spawnTo (35, 65, 19).
								BlockPos spawnTo = new BlockPos(i -2, j +1, k -2);
								// Fetched again on every attempt that passes the block check; a
								// null result ends the call with false, and copies placed by
								// earlier attempts stay.
								StructureTemplate template = world.m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains5x9_smalltree"));
								if (template == null)
									return false;
								// Placement uses the same random as the column draws, so changing
								// the order or number of draws moves where later copies land.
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
			// The chunk-relative math above only relies on pos lying in the target chunk.
			configuredFeature = feature.m_65815_(FeatureConfiguration.f_67737_);
			event.getRegistry().register(feature.setRegistryName("small_oak_surfacex_5"));
			Registry.m_122965_(BuiltinRegistries.f_123861_, new ResourceLocation("heb:small_oak_surfacex_5"), configuredFeature);
		}
	}

	@SubscribeEvent
	public static void addFeatureToBiomes(BiomeLoadingEvent event) {
		// Bare names like "plains" resolve to the minecraft namespace; each if can only set the
		// flag, so their order does not matter.
		boolean biomeCriteria = false;
		if (new ResourceLocation("plains").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("flower_forest").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("forest").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("wooded_hills").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("sunflower_plains").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("dark_forest").equals(event.getName()))
			biomeCriteria = true;
		if (new ResourceLocation("dark_forest_hills").equals(event.getName()))
			biomeCriteria = true;
		if (!biomeCriteria)
			return;
		// The lambda reads configuredFeature when the supplier is called, not now, so it yields
		// null if registerFeature has not run by then.
		event.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES).add(() -> configuredFeature);
	}
}
