// Stand-in for Minecraft's ResourceKey: a typed id, such as a level's dimension.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> create(String path) {
        return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
