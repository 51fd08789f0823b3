// Stand-in for the game's registry key, here a dimension's: keys with the same name are equal.
package net.minecraft.resources;

public record ResourceKey<T>(String name) {}
