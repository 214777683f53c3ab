package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.17.1, not the game: a template's blocks at offsets from its origin. */
public class StructureTemplate {
	private final ResourceLocation id;
	private final List<BlockInfo> blocks;

	public StructureTemplate(ResourceLocation id, List<BlockInfo> blocks) {
		this.id = id;
		this.blocks = blocks;
	}

	/**
	 * Sets each block at pos plus its offset, mirrored then rotated about the template's origin,
	 * unless a processor skips it. False for a template with no blocks.
	 */
	public boolean m_74536_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, Random random, int flags) {
		if (blocks.isEmpty())
			return false;
		int set = 0;
		for (BlockInfo info : blocks) {
			BlockState state = info.state();
			for (StructureProcessor processor : settings.getProcessors()) {
				if (state != null)
					state = processor.process(state);
			}
			if (state != null) {
				level.setBlock(pos.offset(transform(info.pos(), settings)), state, flags);
				set++;
			}
		}
		level.m_6018_().recordPlacement(id, pos, set);
		return true;
	}

	private static BlockPos transform(BlockPos offset, StructurePlaceSettings settings) {
		int x = offset.m_123341_();
		int y = offset.m_123342_();
		int z = offset.m_123343_();
		switch (settings.getMirror()) {
		case LEFT_RIGHT -> z = -z;
		case FRONT_BACK -> x = -x;
		default -> {
		}
		}
		return switch (settings.getRotation()) {
		case CLOCKWISE_90 -> new BlockPos(-z, y, x);
		case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
		case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
		default -> new BlockPos(x, y, z);
		};
	}

	public record BlockInfo(BlockPos pos, BlockState state) {
	}
}
