package heb.example;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the host's part: loads the mod on the stand-in host and prints what it registered. Given
 * a biome, a dimension, a ground block, a number of chunks, a seed and a world directory, it then
 * loads the biome, decorates that many chunks of a flat world and prints each template placed.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// Either no arguments, which only prints the registrations, or all six; any other count
		// exits with status 2.
		if (args.length != 0 && args.length != 6) {
			System.err.println("usage: [biome overworld|the_end ground-block chunks seed world-dir]");
			System.exit(2);
		}
		ModLoader loader = ModLoader.load();
		System.out.println("Loaded mod " + loader.modId);
		print("blocks", loader.blocks.getEntries().keySet());
		print("items", loader.items.getEntries().keySet());
		print("features", loader.features.getEntries().keySet());
		print("configured features", BuiltinRegistries.f_123861_.keySet());
		if (args.length == 0)
			return;

		// The event starts empty, so every feature counted below was added by a listener on the
		// forge bus.
		BiomeLoadingEvent biome = new BiomeLoadingEvent(new ResourceLocation(args[0]));
		loader.forgeBus.post(biome);
		for (GenerationStep.Decoration stage : GenerationStep.Decoration.values())
			System.out.println("Biome " + biome.getName() + " got " + biome.getGeneration().getFeatures(stage).size() + " features in " + stage);
		// Only these two names are accepted; any other throws before a level is built.
		ResourceKey<Level> dimension = switch (args[1]) {
		case "overworld" -> Level.f_46428_;
		case "the_end" -> Level.f_46430_;
		default -> throw new IllegalArgumentException("dimension must be overworld or the_end: " + args[1]);
		};
		// The level's structure manager gets the world directory and the mod's blocks.
		ServerLevel level = new ServerLevel(dimension, Blocks.byId(new ResourceLocation(args[2])), Path.of(args[5]), loader.blocks);
		int chunks = Integer.parseInt(args[3]);
		// Chunks run along x at z 0, so chunk 3 has its origin at (48, 0, 0); all share one seed,
		// mixed with each chunk's position.
		for (int chunk = 0; chunk < chunks; chunk++)
			level.decorateChunk(biome.getGeneration(), chunk, 0, Long.parseLong(args[4]));
		for (ServerLevel.Placement placement : level.placements())
			System.out.println("Placed " + placement.template() + " at " + placement.origin() + ": " + placement.blocksSet() + " blocks set");
		System.out.println(level.placements().size() + " templates placed in " + chunks + " chunks");
	}

	private static void print(String what, Set<ResourceLocation> names) {
		System.out.println(names.size() + " " + what + ": " + names.stream().map(ResourceLocation::toString).sorted().toList());
	}
}
