/*
 * Loads the mirerel mod and registers the static event handlers on the NeoForge game bus.
 */
package de.mirerel;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod("mirerel")
public class MireRelMod {

    public static final String MODID = "mirerel";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MireRelMod(IEventBus modEventBus) {
        // Registering the class rather than an instance binds its static subscriber methods.
        NeoForge.EVENT_BUS.register(MireRelEventHandler.class);
        LOGGER.info("MireRel mod loaded!");
    }
}
