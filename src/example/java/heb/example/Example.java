package heb.example;

import java.util.Set;

import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;

/** Does the host's part: loads the mod on the stand-in host and prints what it registered. */
public class Example {
	public static void main(String[] args) throws Exception {
		ModLoader loader = ModLoader.load();
		System.out.println("Loaded mod " + loader.modId);
		print("blocks", loader.blocks.getEntries().keySet());
		print("items", loader.items.getEntries().keySet());
		print("features", loader.features.getEntries().keySet());
		print("configured features", BuiltinRegistries.f_123861_.keySet());
	}

	private static void print(String what, Set<ResourceLocation> names) {
		System.out.println(names.size() + " " + what + ": " + names.stream().map(ResourceLocation::toString).sorted().toList());
	}
}
