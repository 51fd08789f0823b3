// Stand-in for the game's key of a dimension: keys with the same name are equal.
package net.minecraft.resources;

public record ResourceKey<T>(String name) {}
