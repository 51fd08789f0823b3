// Stand-in for the game's campfire block, for its on/off property.
package net.minecraft.world.level.block;

public class CampfireBlock {
    public static final String LIT = "lit";
}
