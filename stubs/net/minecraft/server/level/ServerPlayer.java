// Stand-in for a player on the server, standing at one block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public record ServerPlayer(BlockPos blockPosition) {}
