// The start, doing the game's part: it loads the mod, then places blocks and ticks as a server.
import de.mirerel.MireRelMod;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;

public class MireRelExample {

    public static void main(String[] args) {
        // Built before any block is placed or any tick runs, because all of the drying this
        // example prints comes through the loaded mod.
        new MireRelMod(BusBuilder.builder().build());
        ServerLevel level = new ServerLevel(new ResourceKey<>("overworld"));
        BlockPos sponge = new BlockPos(0, 65, 0);
        level.players().add(new ServerPlayer(new BlockPos(2, 64, 0)));
        level.place(sponge.below(), Blocks.CAMPFIRE.defaultBlockState());
        level.place(sponge, Blocks.WET_SPONGE.defaultBlockState());
        int ticks = 0;
        // The loop stops at the first tick where the sponge is no longer wet, or at 1000 ticks if
        // it never dries. In the tests, a lit campfire takes 200 ticks.
        for (; level.getBlockState(sponge).is(Blocks.WET_SPONGE) && ticks < 1000; ticks++) level.tick();
        System.out.println("After " + ticks + " ticks: " + level.getBlockState(sponge).block().name());
        // These are the sound and particle lines that the level recorded while the sponge dried.
        level.effects.forEach(System.out::println);
    }
}
