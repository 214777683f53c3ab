package net.minecraft.world.level.material;

/** Stand-in for Minecraft 1.17.1, not the game: the materials the mod names. */
public final class Material {
	/** Leaves. */
	public static final Material f_76274_ = new Material();
	/** Plant. */
	public static final Material f_76300_ = new Material();
	/** Wood. */
	public static final Material f_76320_ = new Material();
	/** Stone. */
	public static final Material f_76278_ = new Material();
}
