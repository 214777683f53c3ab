package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

/** Stand-in for Minecraft 1.17.1, not the game. */
public interface WorldGenLevel extends ServerLevelAccessor {
	/** The y just above the highest block that the heightmap type counts in column (x, z). */
	int m_6924_(Heightmap.Types type, int x, int z);
}
