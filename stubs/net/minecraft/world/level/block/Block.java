// Stand-in for the game's block type: a name, and whether it can be lit (its states have LIT).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(String name, boolean lightable) {
    public static final int UPDATE_ALL = 3;

    /** As in the game, a block that can be lit is placed lit. */
    public BlockState defaultBlockState() {
        return new BlockState(this, lightable);
    }
}
