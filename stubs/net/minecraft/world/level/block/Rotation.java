package net.minecraft.world.level.block;

/** Stand-in for Minecraft 1.17.1, not the game: quarter turns about the y axis. */
public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90
}
