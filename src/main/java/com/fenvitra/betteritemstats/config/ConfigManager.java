/*
 * Loads per-item stat overrides from items.json in the mod's config folder, writing a default file
 * first when none exists, and publishes them as an unmodifiable map keyed by target string. A
 * lookup turns an item into its registry id string and reads that map, so a target has to match
 * the id text exactly. The volatile map reference is swapped whole, so readers see either the old
 * map or the new one. A null or disabled config, or any error while loading, leaves an empty map.
 */
package com.fenvitra.betteritemstats.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvitra.betteritemstats.BetterItemStats;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_7923;

public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("betteritemstats");
    private static final Path ITEMS_FILE = CONFIG_DIR.resolve("items.json");
    private static volatile Map<String, ItemStatsOverride> overrides = Collections.emptyMap();

    private ConfigManager() {
    }

    public static void load() {
        try {
            Files.createDirectories(CONFIG_DIR);
            if (Files.notExists(ITEMS_FILE)) {
                writeDefaultConfig();
            }

            try (Reader reader = Files.newBufferedReader(ITEMS_FILE, StandardCharsets.UTF_8)) {
                ItemStatsConfig config = GSON.fromJson(reader, ItemStatsConfig.class);
                // A file that parses to null, such as an empty file, or one with enabled false
                // clears every override.
                if (config == null || !config.enabled) {
                    overrides = Collections.emptyMap();
                    BetterItemStats.LOGGER.info("Better Item Stats loaded with no active overrides.");
                    return;
                }

                // A different version only logs a warning, and loading goes on with the same
                // parsing.
                if (config.configVersion != 1) {
                    BetterItemStats.LOGGER.warn("Unsupported Better Item Stats configVersion: {}", config.configVersion);
                }

                Map<String, ItemStatsOverride> loaded = new HashMap<>();
                if (config.overrides != null) {
                    for (ItemStatsOverride override : config.overrides) {
                        if (!isValid(override)) {
                            continue;
                        }
                        // Duplicate targets overwrite each other, so the last valid entry for an
                        // id wins.
                        loaded.put(override.target, override);
                    }
                }
                overrides = Collections.unmodifiableMap(loaded);
                BetterItemStats.LOGGER.info("Loaded {} item stat override(s).", loaded.size());
            }
        } catch (Exception exception) {
            // Any failure, such as malformed JSON or an unreadable file, leaves no overrides
            // active rather than keeping the earlier ones.
            overrides = Collections.emptyMap();
            BetterItemStats.LOGGER.error("Failed to load Better Item Stats configuration.", exception);
        }
    }

    public static ItemStatsOverride get(class_1792 item) {
        if (item == null) {
            return null;
        }
        return overrides.get(class_7923.field_41178.method_10221(item).toString());
    }

    private static boolean isValid(ItemStatsOverride override) {
        if (override == null || !override.enabled || override.target == null || override.target.isBlank()) {
            return false;
        }
        // A null type counts as item; any value other than item, in any letter case, drops the
        // entry.
        if (override.type != null && !override.type.equalsIgnoreCase("item")) {
            BetterItemStats.LOGGER.warn("Ignoring unsupported override type '{}' for '{}'.", override.type, override.target);
            return false;
        }
        // Non-positive values are cleared on the parsed object instead of dropping the whole
        // entry, e.g. durability 0 with miningSpeed 6 keeps only the speed.
        if (override.durability != null && override.durability <= 0) {
            BetterItemStats.LOGGER.warn("Ignoring invalid durability for '{}'.", override.target);
            override.durability = null;
        }
        if (override.miningSpeed != null && override.miningSpeed <= 0.0F) {
            BetterItemStats.LOGGER.warn("Ignoring invalid miningSpeed for '{}'.", override.target);
            override.miningSpeed = null;
        }

        // An entry is kept only if something is left to apply after clearing, so one that sets
        // only showMiningTooltip to false is dropped.
        return override.durability != null
            || override.miningSpeed != null
            || Boolean.TRUE.equals(override.showMiningTooltip)
            || override.hasAttributeOverrides();
    }

    /**
     * The default file has version 1, enabled set to true and an empty override list.
     */
    private static void writeDefaultConfig() throws IOException {
        ItemStatsConfig config = new ItemStatsConfig();
        try (Writer writer = Files.newBufferedWriter(ITEMS_FILE, StandardCharsets.UTF_8)) {
            GSON.toJson(config, writer);
        }
    }
}
