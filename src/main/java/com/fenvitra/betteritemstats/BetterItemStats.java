/*
 * Serves as the common mod entry point, whose only startup work is loading the item override
 * configuration; it also exposes the mod id and a shared logger.
 */
package com.fenvitra.betteritemstats;

import com.fenvitra.betteritemstats.config.ConfigManager;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BetterItemStats implements ModInitializer {
    public static final String MOD_ID = "betteritemstats";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ConfigManager.load();
    }
}
