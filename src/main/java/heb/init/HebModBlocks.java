/*
 * Creates the mod's six blocks as the class initializes and registers all of them when the mod
 * event bus fires the block registry event.
 */
package heb.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Static fields run before the block registry event fires, so every block is queued in REGISTRY
 * first and handed over in one batch.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class HebModBlocks {
	/**
	 * Must stay above the block fields: static initializers run top to bottom, so a block declared
	 * above it would call register while the list is still null and throw.
	 */
	private static final List<Block> REGISTRY = new ArrayList<>();
	public static final Block FALLINGLEAVES = register("heb:fallingleaves", Material.f_76274_);
	public static final Block LEAF_CARPET = register("heb:leaf_carpet", Material.f_76274_);
	public static final Block OAK_LEAF_CARPET = register("heb:oak_leaf_carpet", Material.f_76274_);
	public static final Block LARGE_CACTUS = register("heb:large_cactus", Material.f_76300_);
	public static final Block MUSHROOM_WALL = register("heb:mushroom_wall", Material.f_76320_);
	public static final Block RED_MUSHROOM_SLAB = register("heb:red_mushroom_slab", Material.f_76320_);

	private static Block register(String name, Material material) {
		Block block = new Block(BlockBehaviour.Properties.m_60939_(material)).setRegistryName(name);
		REGISTRY.add(block);
		return block;
	}

	@SubscribeEvent
	public static void registerBlocks(RegistryEvent.Register<Block> event) {
		// Blocks are handed over in field order, which RegistrationTest compares against its
		// BLOCKS list.
		event.getRegistry().registerAll(REGISTRY.toArray(new Block[0]));
	}
}
