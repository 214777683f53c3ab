/*
 * Serves a flat in-memory world that answers any y, stone below GROUND_Y and air above, where the
 * game gives void air outside its build height.
 */
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureManager;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft 1.17.1, not the game: a flat world of one dimension, stone below a top
 * layer of one block at GROUND_Y, air above; blocks that are set are kept.
 */
public class ServerLevel extends Level implements WorldGenLevel {
	public static final int MIN_Y = -64;
	public static final int MAX_Y = 320;
	public static final int GROUND_Y = 63;

	private final Block ground;
	private final StructureManager structureManager;
	private final Map<BlockPos, BlockState> setBlocks = new HashMap<>();
	private final List<Placement> placements = new ArrayList<>();

	public ServerLevel(ResourceKey<Level> dimension, Block ground, Path worldDir, ForgeRegistry<Block> modBlocks) {
		super(dimension);
		this.ground = ground;
		this.structureManager = new StructureManager(worldDir, modBlocks);
	}

	@Override
	public ServerLevel m_6018_() {
		return this;
	}

	public StructureManager m_8875_() {
		return structureManager;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = setBlocks.get(pos);
		if (state != null)
			return state;
		int y = pos.m_123342_();
		return (y < GROUND_Y ? Blocks.f_50069_ : y == GROUND_Y ? ground : Blocks.AIR).defaultBlockState();
	}

	@Override
	public void setBlock(BlockPos pos, BlockState state, int flags) {
		// Ignores the flags and returns nothing; the game's setBlock returns a boolean.
		setBlocks.put(pos, state);
	}

	@Override
	public int m_6924_(Heightmap.Types type, int x, int z) {
		for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
			Block block = m_8055_(new BlockPos(x, y, z)).m_60734_();
			// Only OCEAN_FLOOR_WG passes over water here; the game's OCEAN_FLOOR does too.
			if (block != Blocks.AIR && !(type == Heightmap.Types.OCEAN_FLOOR_WG && block == Blocks.f_49990_))
				return y + 1;
		}
		return MIN_Y;
	}

	/** Places each feature the biome got at the chunk's origin, stage by stage, with the chunk's Random. */
	public void decorateChunk(BiomeGenerationSettingsBuilder generation, int chunkX, int chunkZ, long seed) {
		Random random = new Random(seed ^ (chunkX * 341873128712L + chunkZ * 132897987541L));
		BlockPos origin = new BlockPos(chunkX << 4, 0, chunkZ << 4);
		for (GenerationStep.Decoration stage : GenerationStep.Decoration.values()) {
			for (Supplier<ConfiguredFeature<?, ?>> feature : generation.getFeatures(stage))
				feature.get().place(this, random, origin);
		}
	}

	public void recordPlacement(ResourceLocation template, BlockPos origin, int blocksSet) {
		placements.add(new Placement(template, origin, blocksSet));
	}

	/** The templates placed so far, in order. */
	public List<Placement> placements() {
		return placements;
	}

	public record Placement(ResourceLocation template, BlockPos origin, int blocksSet) {
	}
}
