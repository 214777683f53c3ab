package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Minecraft 1.17.1, not the game: loads templates from
 * world/generated/ns/structures/path.nbt, else data/ns/structures/path.nbt on the classpath, and
 * keeps them; a missing file gives an empty template.
 */
public class StructureManager {
	private final Path worldDir;
	private final ForgeRegistry<Block> modBlocks;
	private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

	public StructureManager(Path worldDir, ForgeRegistry<Block> modBlocks) {
		this.worldDir = worldDir;
		this.modBlocks = modBlocks;
	}

	/** Get or create: never null. */
	public StructureTemplate m_74341_(ResourceLocation id) {
		return templates.computeIfAbsent(id, this::load);
	}

	private StructureTemplate load(ResourceLocation id) {
		String file = id.getNamespace() + "/structures/" + id.getPath() + ".nbt";
		Path generated = worldDir.resolve("generated").resolve(file);
		try (InputStream in = Files.exists(generated) ? Files.newInputStream(generated)
				: StructureManager.class.getClassLoader().getResourceAsStream("data/" + file)) {
			if (in == null)
				return new StructureTemplate(id, List.of());
			return read(id, BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private StructureTemplate read(ResourceLocation id, CompoundBinaryTag nbt) {
		List<BlockState> palette = new ArrayList<>();
		// Only each palette entry's Name is read, not its Properties, so every block takes its
		// default state; a template's palettes list, which the game also reads, is ignored.
		for (BinaryTag entry : nbt.getList("palette"))
			palette.add(block(new ResourceLocation(((CompoundBinaryTag) entry).getString("Name"))).defaultBlockState());
		List<StructureTemplate.BlockInfo> blocks = new ArrayList<>();
		// Each block's nbt and the template's entities are not read here, while the game keeps
		// both.
		for (BinaryTag entry : nbt.getList("blocks")) {
			CompoundBinaryTag block = (CompoundBinaryTag) entry;
			ListBinaryTag pos = block.getList("pos");
			blocks.add(new StructureTemplate.BlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(block.getInt("state"))));
		}
		return new StructureTemplate(id, blocks);
	}

	/** The mod's registered block of that name, a minecraft: block, else air. */
	private Block block(ResourceLocation name) {
		Block block = modBlocks.getValue(name);
		if (block != null)
			return block;
		return "minecraft".equals(name.getNamespace()) ? Blocks.byId(name) : Blocks.AIR;
	}
}
