// Stand-in for the game's block state: a block and, where it can be lit, whether it is.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, boolean lit) {
    public boolean is(Block other) { return block.equals(other); }

    // As in the game, asking a block for a property it lacks throws.
    public boolean getValue(String property) {
        if (!block.lightable()) throw new IllegalArgumentException(block.name() + " has no " + property);
        return lit;
    }

    public BlockState setValue(String property, boolean on) {
        getValue(property);
        return new BlockState(block, on);
    }
}
