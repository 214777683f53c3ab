package com.mojang.serialization;

/** Stand-in for Mojang's DataFixerUpper Codec, not the library: features take one and never use it here. */
public interface Codec<A> {
}
