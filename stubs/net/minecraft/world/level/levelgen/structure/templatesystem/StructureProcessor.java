package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.17.1, not the game. */
public abstract class StructureProcessor {
	/** The state to place for a template block, or null to skip it. */
	public abstract BlockState process(BlockState state);
}
