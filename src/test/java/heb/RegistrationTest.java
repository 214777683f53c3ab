/*
 * Loads the mod once and checks what it registered: the six blocks in declaration order, a
 * matching block item for each, the count and names of its features, a configured feature under
 * each feature's name, and each item's creative tab.
 */
package heb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import heb.init.HebModBlocks;
import heb.world.features.LeavesGroundFeature;
import heb.world.features.SmallOakSurfacex5Feature;
import heb.world.features.SurfaceMangroveSmallFeature;
import heb.world.features.SurfaceMangroveTree1Feature;
import heb.world.features.SurfaceMangroveTree2Feature;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.fml.ModLoader;

class RegistrationTest {
	/**
	 * Kept in HebModBlocks field order, since the registered keys are compared to it as a list.
	 */
	private static final List<String> BLOCKS = List.of("fallingleaves", "leaf_carpet", "oak_leaf_carpet", "large_cactus", "mushroom_wall", "red_mushroom_slab");
	private static ModLoader loader;

	@BeforeAll
	static void load() throws Exception {
		loader = ModLoader.load();
	}

	@Test
	void theModRegistersItsBlocksItemsAndFeaturesUnderTheirNames() {
		assertEquals("heb", loader.modId);
		assertEquals(HebMod.class, loader.mod.getClass());
		assertEquals(BLOCKS.stream().map(name -> new ResourceLocation("heb", name)).toList(), List.copyOf(loader.blocks.getEntries().keySet()));
		assertSame(HebModBlocks.LARGE_CACTUS, loader.blocks.getValue(new ResourceLocation("heb:large_cactus")));
		for (String name : BLOCKS) {
			BlockItem item = (BlockItem) loader.items.getValue(new ResourceLocation("heb", name));
			assertSame(loader.blocks.getValue(new ResourceLocation("heb", name)), item.getBlock());
		}
		// Six items for six blocks, so no item other than the block items is registered.
		assertEquals(6, loader.items.getEntries().size());
		Map<ResourceLocation, Feature<?>> features = loader.features.getEntries();
		// 178 features, of which 170 come from heb.world.features; the other 8 include the four
		// savanna boulders in heb.world.structure checked below.
		assertEquals(178, features.size());
		assertSame(LeavesGroundFeature.FEATURE, features.get(new ResourceLocation("heb:leaves_ground")));
		// Each registry key must equal the name stored on its feature.
		features.forEach((name, feature) -> assertEquals(name, feature.getRegistryName()));
		assertEquals(170, features.values().stream().filter(feature -> feature.getClass().getPackageName().equals("heb.world.features")).count());
		for (int savanna = 1; savanna <= 4; savanna++)
			assertEquals("heb.world.structure", features.get(new ResourceLocation("heb:savanna_boulder_" + savanna)).getClass().getPackageName());
	}

	@Test
	void theFourRepeatedNamesAreHeldByTheFeatureClasses() {
		// assertSame requires the registry to hold the exact instance in each class's FEATURE
		// field.
		assertSame(SmallOakSurfacex5Feature.FEATURE, loader.features.getValue(new ResourceLocation("heb:small_oak_surfacex_5")));
		assertSame(SurfaceMangroveSmallFeature.FEATURE, loader.features.getValue(new ResourceLocation("heb:surface_mangrove_small")));
		assertSame(SurfaceMangroveTree1Feature.FEATURE, loader.features.getValue(new ResourceLocation("heb:surface_mangrove_tree_1")));
		assertSame(SurfaceMangroveTree2Feature.FEATURE, loader.features.getValue(new ResourceLocation("heb:surface_mangrove_tree_2")));
	}

	@Test
	void eachConfiguredFeatureIsRegisteredUnderItsFeaturesName() {
		// A name with no configured feature gives null from the registry, so the test fails with
		// NullPointerException instead of an assertion message.
		loader.features.getEntries().forEach((name, feature) -> assertSame(feature, BuiltinRegistries.f_123861_.get(name).feature, name.toString()));
	}

	@Test
	void fourBlockItemsAreInTheDecorationsTabAndTwoInNone() {
		for (String name : BLOCKS) {
			Item item = loader.items.getValue(new ResourceLocation("heb", name));
			// fallingleaves and large_cactus must have no tab, shown by null; the other four must
			// be in the decorations tab.
			boolean hidden = name.equals("fallingleaves") || name.equals("large_cactus");
			if (hidden)
				assertNull(item.getItemCategory(), name);
			else
				assertSame(CreativeModeTab.f_40750_, item.getItemCategory(), name);
		}
	}
}
