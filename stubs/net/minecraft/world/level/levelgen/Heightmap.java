package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft 1.17.1, not the game. */
public class Heightmap {
	public enum Types {
		/** Counts every block but air. */
		WORLD_SURFACE_WG,
		/** Counts every block but air and water. */
		OCEAN_FLOOR_WG
	}
}
