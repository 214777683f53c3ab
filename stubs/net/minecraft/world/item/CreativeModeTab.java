package net.minecraft.world.item;

/** Stand-in for Minecraft 1.17.1, not the game. */
public class CreativeModeTab {
	/** Decorations. */
	public static final CreativeModeTab f_40750_ = new CreativeModeTab("decorations");

	private final String label;

	private CreativeModeTab(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
