/*
 * Makes a block for any id on request, all from one material; for an id it lacks, the game's block
 * registry gives air.
 */
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

/** Stand-in for Minecraft 1.17.1, not the game: one plain block per minecraft: id. */
public class Blocks {
	private static final Map<ResourceLocation, Block> BY_ID = new HashMap<>();

	public static final Block AIR = register("air");
	public static final Block STRUCTURE_BLOCK = register("structure_block");
	public static final Block f_50069_ = register("stone");
	public static final Block f_50440_ = register("grass_block");
	public static final Block f_50493_ = register("dirt");
	public static final Block f_50546_ = register("coarse_dirt");
	public static final Block f_50599_ = register("podzol");
	public static final Block f_152481_ = register("dirt_path");
	public static final Block f_49990_ = register("water");
	public static final Block f_49992_ = register("sand");
	public static final Block f_49993_ = register("red_sand");
	public static final Block f_50125_ = register("snow");
	public static final Block f_50127_ = register("snow_block");
	public static final Block f_50195_ = register("mycelium");
	public static final Block f_50259_ = register("end_stone");
	public static final Block f_50443_ = register("end_stone_bricks");
	public static final Block f_50287_ = register("white_terracotta");
	public static final Block f_50288_ = register("orange_terracotta");

	private static Block register(String path) {
		return byId(new ResourceLocation(path));
	}

	/** The block of a minecraft: id, made the first time it is asked for. */
	public static Block byId(ResourceLocation id) {
		return BY_ID.computeIfAbsent(id, key -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_)).setRegistryName(key));
	}
}
