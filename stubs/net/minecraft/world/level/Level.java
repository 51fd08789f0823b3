// Stand-in for the game's level; a plain one is a client's.
package net.minecraft.world.level;

public class Level {}
