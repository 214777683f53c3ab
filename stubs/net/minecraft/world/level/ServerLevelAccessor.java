/*
 * setBlock returns void, not the game's boolean.
 */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.17.1, not the game. */
public interface ServerLevelAccessor {
	ServerLevel m_6018_();

	BlockState m_8055_(BlockPos pos);

	void setBlock(BlockPos pos, BlockState state, int flags);
}
