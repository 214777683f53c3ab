package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Stand-in for Forge 37, not Forge: loads the mod whose META-INF/mods.toml is on the classpath.
 * It constructs the @Mod class with that modId, registers every @Mod.EventBusSubscriber class
 * beside it on the bus it names, then fires the registry events for blocks, items and features.
 */
public class ModLoader {
	private static String activeNamespace = "minecraft";

	public final String modId;
	public final Object mod;
	public final EventBus modBus = new EventBus();
	public final EventBus forgeBus = new EventBus();
	public final ForgeRegistry<Block> blocks = new ForgeRegistry<>();
	public final ForgeRegistry<Item> items = new ForgeRegistry<>();
	public final ForgeRegistry<Feature<?>> features = new ForgeRegistry<>();

	/** The namespace that registry names without one take. */
	public static String activeNamespace() {
		return activeNamespace;
	}

	public static ModLoader load() throws IOException, ReflectiveOperationException, URISyntaxException {
		return new ModLoader(ModLoader.class.getClassLoader().getResource("META-INF/mods.toml"));
	}

	private ModLoader(URL modsToml) throws IOException, ReflectiveOperationException, URISyntaxException {
		if (modsToml == null)
			throw new IllegalStateException("No META-INF/mods.toml on the classpath");
		Config config;
		try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
			config = new TomlParser().parse(reader);
		}
		// Only the first mods entry is read; Forge loads every mod the file lists.
		List<Config> mods = config.get("mods");
		modId = mods.get(0).get("modId");
		activeNamespace = modId;
		Class<?> modClass = null;
		Path root = Path.of(modsToml.toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
				Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader());
				Mod annotation = type.getAnnotation(Mod.class);
				if (annotation != null && annotation.value().equals(modId))
					modClass = type;
				Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
				// Every annotated class found is registered, with no check of modid or dist as
				// Forge makes.
				if (subscriber != null)
					(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(type);
			}
		}
		if (modClass == null)
			throw new IllegalStateException("No @Mod class for modId " + modId);
		mod = modClass.getDeclaredConstructor().newInstance();
		// Only these three registry events fire, where Forge fires one for each of its registries.
		modBus.post(new RegistryEvent.Register<>(Block.class, blocks));
		modBus.post(new RegistryEvent.Register<>(Item.class, items));
		modBus.post(new RegistryEvent.Register<>(Feature.class, features));
	}
}
