/*
 * Dries wet sponges that sit on lit campfires or soul campfires, turning them into dry sponges
 * after a countdown of 200 level ticks over a regular campfire and 100 over a soul one. Place
 * events and a scan around players every 20 game ticks collect campfire positions into a
 * per-dimension cache. Each server level tick counts down per-dimension timers keyed by sponge
 * position and converts a sponge when its timer runs out. The scan then starts timers for wet
 * sponges found above cached lit campfires. A timer is dropped once its sponge or lit campfire is
 * gone, and break events clear cache entries early.
 */
package de.mirerel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MireRelEventHandler {

    /**
     * Timers lose one per level tick, so a sponge above a regular campfire needs 200 level ticks.
     */
    private static final int CAMPFIRE_TICKS = 200;
    private static final int SOUL_CAMPFIRE_TICKS = 100;

    // Separate maps per dimension
    private static final Map<ResourceKey<Level>, Map<BlockPos, Integer>> dryingByDim    = new HashMap<>();
    /**
     * Holds positions that were campfires when seen; they can go stale and are pruned during the
     * 20-tick scan.
     */
    private static final Map<ResourceKey<Level>, Set<BlockPos>>          campfiresByDim = new HashMap<>();

    /**
     * Creates the map for a dimension on first use, so callers never get null.
     */
    private static Map<BlockPos, Integer> getDrying(ResourceKey<Level> dim) {
        return dryingByDim.computeIfAbsent(dim, k -> new HashMap<>());
    }
    private static Set<BlockPos> getCampfires(ResourceKey<Level> dim) {
        return campfiresByDim.computeIfAbsent(dim, k -> new HashSet<>());
    }

    // ── Place events ──────────────────────────────────────────────

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Only server levels hold drying state; client-side events do nothing.
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ResourceKey<Level> dim = level.dimension();
        BlockPos pos           = event.getPos();
        BlockState state       = event.getPlacedBlock();

        if (state.is(Blocks.CAMPFIRE) || state.is(Blocks.SOUL_CAMPFIRE)) {
            // Cached even when unlit; the next 20-tick scan removes it if it is not lit by then.
            getCampfires(dim).add(pos);
        }

        if (state.is(Blocks.WET_SPONGE)) {
            BlockPos below = pos.below();
            BlockState belowState = level.getBlockState(below);
            // Starts the countdown at once rather than waiting for the scan; put replaces any
            // countdown already stored for this position.
            if ((belowState.is(Blocks.CAMPFIRE) || belowState.is(Blocks.SOUL_CAMPFIRE))
                    && belowState.getValue(CampfireBlock.LIT)) {
                getCampfires(dim).add(below);
                boolean isSoul = belowState.is(Blocks.SOUL_CAMPFIRE);
                getDrying(dim).put(pos, isSoul ? SOUL_CAMPFIRE_TICKS : CAMPFIRE_TICKS);
            }
        }
    }

    // ── Break events ──────────────────────────────────────────────

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ResourceKey<Level> dim = level.dimension();
        // Any broken block is dropped from the cache, and so is the timer of the block resting on
        // it, such as a sponge on a broken campfire.
        getCampfires(dim).remove(event.getPos());
        getDrying(dim).remove(event.getPos().above());
    }

    // ── Main tick ─────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ResourceKey<Level> dim   = level.dimension();
        Map<BlockPos, Integer>   drying    = getDrying(dim);
        Set<BlockPos>            campfires = getCampfires(dim);

        // Tick all drying entries
        Iterator<Map.Entry<BlockPos, Integer>> iter = drying.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<BlockPos, Integer> entry = iter.next();
            BlockPos spongePos = entry.getKey();

            // Progress is lost here; if the campfire is relit, the scan restarts the full
            // countdown.
            if (!isWetSponge(level, spongePos) || !isLitCampfireBelow(level, spongePos)) {
                iter.remove();
                continue;
            }

            // Decrements before checking, so an entry of 200 converts on its 200th tick: 200
            // becomes 199 on the first tick and reaches 0 on the 200th.
            int ticksLeft = entry.getValue() - 1;
            if (ticksLeft <= 0) {
                // UPDATE_ALL notifies neighbouring blocks and sends the change to clients.
                level.setBlock(spongePos, Blocks.SPONGE.defaultBlockState(), Block.UPDATE_ALL);
                level.playSound(null, spongePos.below(),
                        SoundEvents.GENERIC_EXTINGUISH_FIRE, SoundSource.BLOCKS, 1.0f, 1.0f);
                // Twelve cloud particles appear just above the top face of the sponge, spread 0.3
                // blocks sideways.
                level.sendParticles(ParticleTypes.CLOUD,
                        spongePos.getX() + 0.5, spongePos.getY() + 1.1, spongePos.getZ() + 0.5,
                        12, 0.3, 0.1, 0.3, 0.02);
                iter.remove();
            } else {
                entry.setValue(ticksLeft);
            }
        }

        // ── Scan for new campfires near players (every 20 ticks) ──
        if (level.getGameTime() % 20 != 0) return;

        level.players().forEach(player -> {
            BlockPos p = player.blockPosition();
            // Checks a box of 17 by 17 by 9 blocks, 2601 block reads per player.
            for (int dx = -8; dx <= 8; dx++)
                for (int dz = -8; dz <= 8; dz++)
                    for (int dy = -4; dy <= 4; dy++) {
                        BlockPos check = p.offset(dx, dy, dz);
                        BlockState s = level.getBlockState(check);
                        if ((s.is(Blocks.CAMPFIRE) || s.is(Blocks.SOUL_CAMPFIRE))
                                && s.getValue(CampfireBlock.LIT)) {
                            // The set keeps one entry even when several players see the same
                            // campfire.
                            campfires.add(check);
                        }
                    }
        });

        // Validate and scan cached campfires
        Iterator<BlockPos> cIter = campfires.iterator();
        while (cIter.hasNext()) {
            BlockPos campfirePos = cIter.next();
            BlockState s = level.getBlockState(campfirePos);
            if (!(s.is(Blocks.CAMPFIRE) || s.is(Blocks.SOUL_CAMPFIRE))
                    || !s.getValue(CampfireBlock.LIT)) {
                cIter.remove();
                continue;
            }
            BlockPos above = campfirePos.above();
            // Without the containsKey check, each scan would reset a countdown that is already
            // running.
            if (isWetSponge(level, above) && !drying.containsKey(above)) {
                boolean isSoul = s.is(Blocks.SOUL_CAMPFIRE);
                drying.put(above, isSoul ? SOUL_CAMPFIRE_TICKS : CAMPFIRE_TICKS);
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────

    private static boolean isWetSponge(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).is(Blocks.WET_SPONGE);
    }

    private static boolean isLitCampfireBelow(ServerLevel level, BlockPos spongePos) {
        BlockState state = level.getBlockState(spongePos.below());
        if (!state.is(Blocks.CAMPFIRE) && !state.is(Blocks.SOUL_CAMPFIRE)) return false;
        return state.getValue(CampfireBlock.LIT);
    }
}
