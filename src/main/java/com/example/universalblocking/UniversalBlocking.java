/*
 * Mod entry point: logs a startup line, loads Config, then initializes the mob, item and tag
 * blockers in that order, so TagBlocker.init parses settings already loaded.
 */
package com.example.universalblocking;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UniversalBlocking implements ModInitializer {
    public static final String MOD_ID = "universalblocking";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Universal Blocking mod initialized for Fabric 1.21.1!");
        Config.loadConfig();
        MobBlocker.init();
        ItemBlocker.init();
        TagBlocker.init();
    }
}
