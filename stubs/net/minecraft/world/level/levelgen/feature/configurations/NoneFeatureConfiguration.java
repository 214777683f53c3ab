package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft 1.17.1, not the game. */
public class NoneFeatureConfiguration implements FeatureConfiguration {
	public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
	/** Its codec. */
	public static final Codec<NoneFeatureConfiguration> f_67815_ = new Codec<>() {
	};
}
