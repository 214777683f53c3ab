package net.minecraft.world.level.levelgen.feature.configurations;

/** Stand-in for Minecraft 1.17.1, not the game. */
public interface FeatureConfiguration {
	/** The empty configuration. */
	NoneFeatureConfiguration f_67737_ = NoneFeatureConfiguration.INSTANCE;
}
