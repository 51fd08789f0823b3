// Stand-in for the game's block list: what the mod looks at, and air.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block SPONGE = new Block("sponge", false);
    public static final Block WET_SPONGE = new Block("wet_sponge", false);
    public static final Block CAMPFIRE = new Block("campfire", true);
    public static final Block SOUL_CAMPFIRE = new Block("soul_campfire", true);
}
