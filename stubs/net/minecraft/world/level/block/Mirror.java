package net.minecraft.world.level.block;

/** Stand-in for Minecraft 1.17.1, not the game: LEFT_RIGHT flips z, FRONT_BACK flips x. */
public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK
}
