package net.minecraft.data;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** Stand-in for Minecraft 1.17.1, not the game. */
public class BuiltinRegistries {
	/** Configured features. */
	public static final Registry<ConfiguredFeature<?, ?>> f_123861_ = new Registry<>();
}
