// Stand-in for the game's server level. It plays and draws nothing, but records each sound and
// particle burst in effects.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    public final List<String> effects = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private long gameTime;

    public ServerLevel(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }
    public List<ServerPlayer> players() { return players; }
    public long getGameTime() { return gameTime; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Returns nothing and ignores flags, unlike the game, whose setBlock returns whether the block
     * changed and uses flags for neighbour updates and client sync.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); }

    // As the game places a block: set, then the place event.
    public void place(BlockPos pos, BlockState state) {
        setBlock(pos, state, Block.UPDATE_ALL);
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(this, pos, state));
    }

    public void playSound(ServerPlayer except, BlockPos pos, SoundEvents sound, SoundSource source,
            float volume, float pitch) {
        effects.add(sound + " at " + pos);
    }

    public void sendParticles(ParticleTypes type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        effects.add(count + " " + type + " at " + x + ", " + y + ", " + z);
    }

    // The server's tick: the time goes up, then the tick event.
    public void tick() {
        gameTime++;
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
