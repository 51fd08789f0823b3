// Stand-in for the game's level on either side; a plain one is a client's.
package net.minecraft.world.level;

public class Level {}
