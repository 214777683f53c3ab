package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft 1.17.1, not the game: the stages the mod uses, in the game's order. */
public class GenerationStep {
	public enum Decoration {
		RAW_GENERATION, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES
	}
}
