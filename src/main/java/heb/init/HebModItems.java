/*
 * Collects one BlockItem per block from HebModBlocks into a static list while the class
 * initializes, then passes the whole list to the item registry when the mod event bus fires the
 * item registration event.
 */
package heb.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class HebModItems {
	/**
	 * Must stay declared above the item fields: static initializers run top to bottom, so every
	 * register call needs this list to exist already.
	 */
	private static final List<Item> REGISTRY = new ArrayList<>();
	public static final Item FALLINGLEAVES = register(HebModBlocks.FALLINGLEAVES, null);
	public static final Item LEAF_CARPET = register(HebModBlocks.LEAF_CARPET, CreativeModeTab.f_40750_);
	public static final Item OAK_LEAF_CARPET = register(HebModBlocks.OAK_LEAF_CARPET, CreativeModeTab.f_40750_);
	public static final Item LARGE_CACTUS = register(HebModBlocks.LARGE_CACTUS, null);
	public static final Item MUSHROOM_WALL = register(HebModBlocks.MUSHROOM_WALL, CreativeModeTab.f_40750_);
	public static final Item RED_MUSHROOM_SLAB = register(HebModBlocks.RED_MUSHROOM_SLAB, CreativeModeTab.f_40750_);

	private static Item register(Item item) {
		REGISTRY.add(item);
		return item;
	}

	private static Item register(Block block, CreativeModeTab tab) {
		// The item reuses its block's registry name, so block and item share one id.
		return register(new BlockItem(block, new Item.Properties().m_41491_(tab)).setRegistryName(block.getRegistryName()));
	}

	@SubscribeEvent
	public static void registerItems(RegistryEvent.Register<Item> event) {
		event.getRegistry().registerAll(REGISTRY.toArray(new Item[0]));
	}
}
