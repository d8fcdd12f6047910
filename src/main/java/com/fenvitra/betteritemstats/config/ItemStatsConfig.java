/*
 * Mirrors the top-level shape of items.json, and its field defaults make up the default file
 * written on first load.
 */
package com.fenvitra.betteritemstats.config;

import java.util.ArrayList;
import java.util.List;

public final class ItemStatsConfig {
    public int configVersion = 1;
    public boolean enabled = true;
    public List<ItemStatsOverride> overrides = new ArrayList<>();
}
