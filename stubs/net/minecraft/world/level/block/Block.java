// Stand-in for the game's block type. A block that can be lit is placed lit, as in the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(String name, boolean lightable) {
    public static final int UPDATE_ALL = 3;

    public BlockState defaultBlockState() { return new BlockState(this, lightable); }
}
