// Stand-in for the game's block state: a block and, where it can be lit, whether it is.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, boolean lit) {

    public boolean is(Block other) {
        return block.equals(other);
    }

    /** Throws, as the game does, for a property that the block does not have. */
    public boolean getValue(String property) {
        if (!block.lightable()) {
            throw new IllegalArgumentException(block.name() + " has no property " + property);
        }
        return lit;
    }

    public BlockState setValue(String property, boolean on) {
        getValue(property);
        return new BlockState(block, on);
    }
}
