package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistryEntry;

/** Stand-in for Minecraft 1.17.1, not the game. */
public class Item extends ForgeRegistryEntry<Item> {
	private final CreativeModeTab category;

	public Item(Item.Properties properties) {
		this.category = properties.category;
	}

	/** The creative tab, null for none. */
	public CreativeModeTab getItemCategory() {
		return category;
	}

	public static class Properties {
		private CreativeModeTab category;

		public Properties m_41491_(CreativeModeTab tab) {
			this.category = tab;
			return this;
		}
	}
}
