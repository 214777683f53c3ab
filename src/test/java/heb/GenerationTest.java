/*
 * Loads the mod once, then checks its world features on a flat in-memory level: the biomes and
 * generation stage each is added to, the dimension and ground it accepts, where its template lands
 * and which blocks that leaves. Levels are built fresh for each check, and features run either
 * through their configured form with successive seeds or by decorating whole chunks of a biome.
 */
package heb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import heb.init.HebModBlocks;
import heb.world.features.CobbledUndergroundFeature;
import heb.world.features.EndIslands1Feature;
import heb.world.features.FernSurfaceFeature;
import heb.world.features.IceGroundMTFeature;
import heb.world.features.LeavesGroundFeature;
import heb.world.features.Moss5Feature;
import heb.world.features.SpruceTreeSurfaceFeature;
import heb.world.features.TallBirchGround2Feature;
import net.minecraft.core.BlockPos;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerLevel.Placement;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.fml.ModLoader;

/** Templates for the features used here ship in src/test/resources/data/heb/structures. */
class GenerationTest {
	/**
	 * The one position given to every direct placement; the templates the tests expect land
	 * elsewhere, such as (2, 64, 2).
	 */
	private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);
	private static ModLoader loader;
	/**
	 * JUnit injects a new empty directory for each test method, and every level that test builds
	 * is given it, so files written in one test are not seen by another.
	 */
	@TempDir
	Path world;

	@BeforeAll
	static void load() throws Exception {
		loader = ModLoader.load();
	}

	@Test
	void eachFeatureIsAddedToItsBiomesAndNoOtherInItsStage() throws Exception {
		List<Feature<?>> features = loader.features.getEntries().values().stream().filter(feature -> feature.getClass().getPackageName().equals("heb.world.features")).toList();
		// nether_wastes is posted too, so a feature added to it without listing it fails the
		// comparison; the Set.of is copied because it cannot grow.
		Set<ResourceLocation> biomes = new HashSet<>(Set.of(new ResourceLocation("nether_wastes")));
		for (Feature<?> feature : features)
			biomes.addAll(generateBiomes(feature));
		// Feature to biome to every stage it was added in; a list keeps duplicates, so a feature
		// added twice in one stage gives two entries and no longer matches the single expected
		// stage.
		Map<Feature<?>, Map<ResourceLocation, List<GenerationStep.Decoration>>> added = new HashMap<>();
		for (ResourceLocation biome : biomes) {
			BiomeLoadingEvent event = new BiomeLoadingEvent(biome);
			loader.forgeBus.post(event);
			for (GenerationStep.Decoration stage : GenerationStep.Decoration.values()) {
				for (Supplier<ConfiguredFeature<?, ?>> configured : event.getGeneration().getFeatures(stage))
					added.computeIfAbsent(configured.get().feature, key -> new HashMap<>()).computeIfAbsent(biome, key -> new ArrayList<>()).add(stage);
			}
		}
		for (Feature<?> feature : features) {
			// UNDERGROUND_STRUCTURES for CobbledUndergroundFeature, RAW_GENERATION when the
			// lower-cased class name contains island (EndIslands1Feature gives endislands1feature,
			// which does), SURFACE_STRUCTURES otherwise.
			GenerationStep.Decoration stage = feature == CobbledUndergroundFeature.FEATURE ? GenerationStep.Decoration.UNDERGROUND_STRUCTURES
					: feature.getClass().getSimpleName().toLowerCase().contains("island") ? GenerationStep.Decoration.RAW_GENERATION
					: GenerationStep.Decoration.SURFACE_STRUCTURES;
			Map<ResourceLocation, List<GenerationStep.Decoration>> expected = new HashMap<>();
			for (ResourceLocation biome : generateBiomes(feature))
				expected.put(biome, List.of(stage));
			// A feature added nowhere leaves added.get null, which fails even for an empty
			// GENERATE_BIOMES because an empty map is not null; the message names the feature.
			assertEquals(expected, added.get(feature), feature.getRegistryName().toString());
		}
	}

	@Test
	void aSurfaceFeaturePlacesOneBlockAboveAcceptedGroundAtItsOffsetAndNowhereElse() {
		// Stone ground everywhere except the grass block set next, so the placement must come from
		// column (5, 5).
		ServerLevel level = level(Level.f_46428_, Blocks.f_50069_);
		level.setBlock(new BlockPos(5, 63, 5), Blocks.f_50440_.defaultBlockState(), 2);
		// placeWithSeeds stops at the first seed that places, so only one successful call is made.
		assertTrue(placeWithSeeds(level, SpruceTreeSurfaceFeature.FEATURE, 3000));
		// The one grass column is (5, 5); the feature moves the template 3 back on x and z.
		assertEquals(List.of(new Placement(new ResourceLocation("heb:spruce7x9_pinetreesmall"), new BlockPos(2, 64, 2), 2)), level.placements());
		assertSame(Blocks.byId(new ResourceLocation("spruce_log")), block(level, 2, 64, 2));
		assertSame(Blocks.byId(new ResourceLocation("spruce_leaves")), block(level, 2, 65, 2));

		// Grass ground everywhere in the End still gives nothing in 200 seeds, so the dimension
		// alone rules the feature out.
		ServerLevel end = level(Level.f_46430_, Blocks.f_50440_);
		assertFalse(placeWithSeeds(end, SpruceTreeSurfaceFeature.FEATURE, 200));
		assertEquals(List.of(), end.placements());
	}

	@Test
	void aGroundFeatureReplacesTheGroundBlockWithTheModsBlock() {
		ServerLevel level = level(Level.f_46428_, Blocks.f_50440_);
		assertTrue(placeWithSeeds(level, TallBirchGround2Feature.FEATURE, 100));
		for (Placement placement : level.placements()) {
			// Ground features sit at GROUND_Y 63, not one above it, so the mod's block replaces
			// the grass at the origin.
			assertEquals(63, placement.origin().m_123342_());
			assertSame(HebModBlocks.FALLINGLEAVES, block(level, placement.origin()));
		}
	}

	@Test
	void endFeaturesPlaceInTheEndOnlyAndAnIslandFloatsWithoutGround() {
		// End stone ground in the overworld still gives nothing, so Moss5 needs the End.
		assertFalse(placeWithSeeds(level(Level.f_46428_, Blocks.f_50259_), Moss5Feature.FEATURE, 200));
		ServerLevel end = level(Level.f_46430_, Blocks.f_50259_);
		assertTrue(placeWithSeeds(end, Moss5Feature.FEATURE, 100));
		for (Placement placement : end.placements()) {
			assertEquals(64, placement.origin().m_123342_());
			assertSame(Blocks.byId(new ResourceLocation("amethyst_cluster")), block(end, placement.origin()));
		}

		// Water is no ground for any feature; the island needs none and counts it as surface.
		ServerLevel sea = level(Level.f_46430_, Blocks.f_49990_);
		assertTrue(placeWithSeeds(sea, EndIslands1Feature.FEATURE, 300));
		Placement island = sea.placements().get(0);
		int y = island.origin().m_123342_();
		// Allowed heights run from 64 + 16 + 21 = 101 to 64 + 65 + 21 = 150, both inclusive.
		assertTrue(y >= 64 + 16 + 21 && y <= 64 + 65 + 21, "island at " + island.origin());
		assertSame(Blocks.f_50259_, block(sea, island.origin()));
		assertFalse(placeWithSeeds(level(Level.f_46428_, Blocks.f_49990_), EndIslands1Feature.FEATURE, 300));
	}

	@Test
	void templateAirOverwritesTheWorldWhenOnlyStructureBlocksAreIgnored() {
		// Both templates are air at the ground with a block above it; both features place at y + 0.
		ServerLevel ice = level(Level.f_46428_, Blocks.f_50440_);
		assertTrue(placeWithSeeds(ice, IceGroundMTFeature.FEATURE, 10));
		Placement placed = ice.placements().get(0);
		// Two blocks set: the template's air replaces the grass at the origin and the ice goes
		// above it.
		assertEquals(2, placed.blocksSet());
		assertSame(Blocks.AIR, block(ice, placed.origin()));
		assertSame(Blocks.byId(new ResourceLocation("ice")), block(ice, placed.origin().m_123341_(), 64, placed.origin().m_123343_()));

		ServerLevel leaves = level(Level.f_46428_, Blocks.f_50440_);
		assertTrue(placeWithSeeds(leaves, LeavesGroundFeature.FEATURE, 10));
		placed = leaves.placements().get(0);
		// Only the leaves are set; the template's air is skipped, so the grass at the origin
		// stays.
		assertEquals(1, placed.blocksSet());
		assertSame(Blocks.f_50440_, block(leaves, placed.origin()));
		assertSame(Blocks.byId(new ResourceLocation("oak_leaves")), block(leaves, placed.origin().m_123341_(), 64, placed.origin().m_123343_()));
	}

	@Test
	void aMissingTemplatePlacesNothingAndTheFeatureReturnsFalse() {
		ServerLevel level = level(Level.f_46428_, Blocks.f_50440_);
		// A single call with seed 0 on grass ground must return false and leave no placement
		// recorded.
		assertFalse(configured(FernSurfaceFeature.FEATURE).place(level, new Random(0), ORIGIN));
		assertEquals(List.of(), level.placements());
	}

	@Test
	void decoratingABiomesChunksPlacesATemplateFromTheWorldDirectory() throws Exception {
		// RockSurfaceFeature keeps the first template it loads, so no other test places it.
		Path file = world.resolve("generated/heb/structures/plains1x1_rock.nbt");
		// Files.copy creates no parent directories, so the structure path is made first.
		Files.createDirectories(file.getParent());
		try (InputStream template = getClass().getResourceAsStream("/data/heb/structures/mountains1x1_ice.nbt")) {
			Files.copy(template, file);
		}
		BiomeLoadingEvent forest = new BiomeLoadingEvent(new ResourceLocation("forest"));
		loader.forgeBus.post(forest);
		ServerLevel level = level(Level.f_46428_, Blocks.f_50440_);
		// The biome's features share each chunk's Random in an order that varies between runs, so
		// enough chunks are decorated for the template to be placed whatever the order.
		for (int chunk = 0; chunk < 48; chunk++)
			level.decorateChunk(forest.getGeneration(), chunk, 0, 42);
		// Chunk n is decorated at origin (16n, 0, 0) with a Random seeded from 42 ^ (n *
		// 341873128712L), so chunk 3 starts at x 48; any of them may hold the rock template at y
		// 64.
		assertTrue(level.placements().stream().anyMatch(placement -> placement.template().equals(new ResourceLocation("heb:plains1x1_rock"))
				&& placement.origin().m_123342_() == 64), level.placements().toString());
	}

	@Test
	void aSavannaStructureIsRegisteredAddedToSavannasAndPlacesItsTemplate() {
		Feature<?> tree = loader.features.getValue(new ResourceLocation("heb:savanna_tree_1"));
		// configured(tree) looks up the configured feature under the same name, so this ties that
		// name to one Feature in both registries.
		assertSame(tree, configured(tree).feature);
		BiomeLoadingEvent savanna = new BiomeLoadingEvent(new ResourceLocation("shattered_savanna"));
		loader.forgeBus.post(savanna);
		assertTrue(savanna.getGeneration().getFeatures(GenerationStep.Decoration.SURFACE_STRUCTURES).stream().anyMatch(configured -> configured.get().feature == tree));
		BiomeLoadingEvent plains = new BiomeLoadingEvent(new ResourceLocation("plains"));
		loader.forgeBus.post(plains);
		for (GenerationStep.Decoration stage : GenerationStep.Decoration.values())
			assertFalse(plains.getGeneration().getFeatures(stage).stream().anyMatch(configured -> configured.get().feature == tree));

		ServerLevel level = level(Level.f_46428_, Blocks.f_50440_);
		for (int chunk = 0; chunk < 64; chunk++)
			level.decorateChunk(savanna.getGeneration(), chunk, 0, 7);
		// Other features of the biome may also record placements, so only this template's are
		// checked.
		List<Placement> trees = level.placements().stream().filter(placement -> placement.template().equals(new ResourceLocation("heb:savanna7x7_savannatree"))).toList();
		assertFalse(trees.isEmpty());
		for (Placement placement : trees) {
			assertEquals(64, placement.origin().m_123342_());
			assertSame(Blocks.byId(new ResourceLocation("acacia_log")), block(level, placement.origin()));
		}
	}

	private ServerLevel level(ResourceKey<Level> dimension, Block ground) {
		return new ServerLevel(dimension, ground, world, loader.blocks);
	}

	private static Block block(ServerLevel level, BlockPos pos) {
		// Gives the stored state if one was set, else the flat world's block for that height;
		// assertSame works because Blocks.byId keeps one Block per id.
		return level.m_8055_(pos).m_60734_();
	}

	private static Block block(ServerLevel level, int x, int y, int z) {
		return block(level, new BlockPos(x, y, z));
	}

	private static ConfiguredFeature<?, ?> configured(Feature<?> feature) {
		// Configured features are keyed by their feature's name; a missing one gives null, and
		// callers then throw NullPointerException.
		return BuiltinRegistries.f_123861_.get(feature.getRegistryName());
	}

	/** Places the feature at the origin with seeds 0, 1, ... until it places, at most tries times. */
	private static boolean placeWithSeeds(ServerLevel level, Feature<?> feature, int tries) {
		// Seeds go from 0 to tries - 1, each in a fresh Random, so results repeat from run to run;
		// tries of 0 returns false without any call.
		for (long seed = 0; seed < tries; seed++) {
			if (configured(feature).place(level, new Random(seed), ORIGIN))
				return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static Set<ResourceLocation> generateBiomes(Feature<?> feature) throws ReflectiveOperationException {
		// Reads the public static GENERATE_BIOMES field by reflection; get(null) works because the
		// field is static, and a class lacking it makes getField throw NoSuchFieldException.
		return (Set<ResourceLocation>) feature.getClass().getField("GENERATE_BIOMES").get(null);
	}
}
