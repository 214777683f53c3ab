package net.minecraft.resources;

/** Stand-in for Minecraft 1.17.1, not the game: a typed key, compared by identity as the game does. */
public final class ResourceKey<T> {
	private final ResourceLocation location;

	public ResourceKey(ResourceLocation location) {
		this.location = location;
	}

	@Override
	public String toString() {
		return location.toString();
	}
}
