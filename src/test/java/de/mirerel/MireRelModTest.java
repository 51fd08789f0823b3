/*
 * Tests the drying of wet sponges above campfires by driving levels directly. Each test builds a
 * level with placed, advances it with tick, and then checks the sponge and the recorded effects.
 * The mod is loaded once, so every level shares the same handlers on the game bus. Each level gets
 * a fresh dimension name from the static counter, so per-dimension state never carries from one
 * test into the next. Placing a block through place posts a place event, while setBlock changes a
 * block silently; the tests use the silent path to light, put out, soak and remove blocks.
 */
package de.mirerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// setBlock alone is how the game lights a fire, puts it out or soaks a sponge.
class MireRelModTest {

    /**
     * SPONGE sits directly above FIRE, which is the only layout these tests expect to dry.
     */
    private static final BlockPos FIRE = new BlockPos(0, 64, 0), SPONGE = FIRE.above();
    private static final BlockState LIT = Blocks.CAMPFIRE.defaultBlockState();
    /**
     * OUT is the campfire state with lit set to false. setValue on a block that cannot be lit
     * would throw.
     */
    private static final BlockState OUT = LIT.setValue(CampfireBlock.LIT, false);
    private static final BlockState SOUL = Blocks.SOUL_CAMPFIRE.defaultBlockState();
    private static final BlockState WET = Blocks.WET_SPONGE.defaultBlockState();
    private static int dimensions;

    // Loading, once as the loader does: every test below dries only through it.
    @BeforeAll
    static void load() {
        new MireRelMod(BusBuilder.builder().build());
    }

    // A dimension of its own for each level: the handler keeps state per dimension.
    private static ServerLevel placed(BlockState campfire) {
        ServerLevel level = new ServerLevel(new ResourceKey<>("test" + dimensions++));
        level.place(FIRE, campfire);
        level.place(SPONGE, WET);
        return level;
    }

    private static ServerLevel tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
        return level;
    }

    private static boolean wet(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).is(Blocks.WET_SPONGE);
    }

    private static void assertDries(BlockState campfire, int ticks) {
        // The sponge must still be wet after ticks - 1 ticks and dry after the next one, so drying
        // lands exactly on tick number ticks. For LIT, it is wet at 199 and dry at 200. The
        // effects must then hold one extinguish sound at the campfire and one burst of 12 clouds
        // above the sponge at (0, 65, 0).
        ServerLevel level = tick(placed(campfire), ticks - 1);
        assertTrue(wet(level, SPONGE));
        assertFalse(wet(tick(level, 1), SPONGE));
        assertEquals(List.of("GENERIC_EXTINGUISH_FIRE at " + FIRE, "12 CLOUD at 0.5, 66.1, 0.5"),
                level.effects);
    }

    @Test
    void campfireDriesSpongeIn200Ticks() {
        assertDries(LIT, 200);
    }

    @Test
    void soulCampfireDriesSpongeIn100Ticks() {
        assertDries(SOUL, 100);
    }

    @Test
    void scanFindsCachedOrNearbyLitCampfiresEvery20Ticks() {
        // Placed unlit, the campfire is cached, but its sponge starts nothing until it is lit.
        ServerLevel level = placed(OUT);
        // setBlock posts no event, so the relit campfire is only noticed by the scan at tick 20.
        // Its sponge then dries at tick 220.
        level.setBlock(FIRE, LIT, 3);
        // near lies at offsets 8, -4, -8 from the player and gets a soul campfire. far is one
        // block further, 9 blocks off in x only.
        BlockPos player = new BlockPos(99, 64, 0), near = player.offset(8, -4, -8), far = near.offset(1, 4, 8);
        level.players().add(new ServerPlayer(player));
        for (BlockPos pos : List.of(near, far)) {
            level.setBlock(pos, pos == near ? SOUL : LIT, 3);
            level.setBlock(pos.above(), WET, 3);
        }
        // near is found at the tick-20 scan and dries 100 ticks later, at tick 120.
        assertTrue(wet(tick(level, 119), near.above()));
        assertFalse(wet(tick(level, 1), near.above()));
        assertTrue(wet(tick(level, 99), SPONGE));
        assertFalse(wet(tick(level, 1), SPONGE));
        // far still needs 200 ticks, and at tick 220 it is wet, so it was not found at the tick-20
        // scan.
        assertTrue(wet(level, far.above()));
    }

    @Test
    void breakingPuttingOutOrTakingAwayRestartsFromFullTime() {
        // The break at tick 50 and the re-place mean the sponge is still wet at tick 200, where
        // the first countdown would have dried it.
        ServerLevel level = tick(placed(LIT), 50);
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, FIRE));
        level.place(FIRE, LIT);
        // Each step restarts the countdown at the next scan, 200 ticks after it.
        assertTrue(wet(tick(level, 150), SPONGE));
        // The campfire is put out at tick 200 and relit at 201, and the sponge is still wet at
        // 260, where the re-place would have dried it.
        level.setBlock(FIRE, OUT, 3);
        tick(level, 1).setBlock(FIRE, LIT, 3);
        assertTrue(wet(tick(level, 59), SPONGE));
        // The sponge is taken away at 260 and soaked again at 261. It is still wet at 420 and dry
        // by 480, which is 200 ticks after the scan at 280.
        level.setBlock(SPONGE, Blocks.AIR.defaultBlockState(), 3);
        tick(level, 1).setBlock(SPONGE, WET, 3);
        assertTrue(wet(tick(level, 159), SPONGE));
        assertFalse(wet(tick(level, 60), SPONGE));
    }

    @Test
    void dimensionsAreCountedApart() {
        // The second level is placed in a new dimension while the first is mid-count. The first
        // level's sponge still dries on its own tick 200.
        ServerLevel overworld = tick(placed(LIT), 100);
        placed(LIT);
        assertFalse(wet(tick(overworld, 100), SPONGE));
    }

    @Test
    void spongeOnAnotherBlockAndClientEventsStartNothing() {
        // A plain sponge stands where the campfire would be. The player at FIRE keeps it within
        // reach of any scan.
        ServerLevel level = placed(Blocks.SPONGE.defaultBlockState());
        level.players().add(new ServerPlayer(FIRE));
        // Events carrying a bare Level are client ones, so they must start nothing.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(new Level(), SPONGE, WET));
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(new Level(), FIRE));
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(new Level()));
        // 400 ticks is twice a lit campfire's time, and the sponge is still wet.
        assertTrue(wet(tick(level, 400), SPONGE));
    }
}
