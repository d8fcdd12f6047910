/*
 * Rewrites item tooltips on the client. Each time a tooltip is built, a harvest level from the
 * harvest-levels integration is set or inserted, and a configured override for the item can then
 * add a durability line and a digging speed line. Existing stat lines, including ones written by a
 * mod with id toolstats, are found by translation key or by plain-text match, so they are replaced
 * rather than duplicated. New lines go before the first line starting with "NBT:" or at the end,
 * and durability goes above a line equal to the item's registry id when one exists.
 */
package com.fenvitra.betteritemstats.client;

import com.fenvitra.betteritemstats.compat.BetterHarvestLevelsCompat;
import com.fenvitra.betteritemstats.config.ConfigManager;
import com.fenvitra.betteritemstats.config.ItemStatsOverride;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_7923;

public final class BetterItemStatsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Registration happens once at client startup; appendStats then runs on every tooltip
        // build and edits the shared lines list in place.
        ItemTooltipCallback.EVENT.register(BetterItemStatsClient::appendStats);
    }

    private static void appendStats(class_1799 stack, class_1836 context, List<class_2561> lines) {
        Integer harvestLevel = BetterHarvestLevelsCompat.getHarvestLevel(stack.method_7909());
        // The index is looked up before anything is inserted, so a harvest line that another
        // source already wrote is replaced in place.
        int harvestIndex = findStatIndex(lines, "tooltip.toolstats.harvestlevel", "Harvest Level");
        if (harvestLevel != null) {
            if (harvestIndex >= 0) {
                lines.set(harvestIndex, harvestLevelText(harvestLevel));
            } else {
                lines.add(findMiningInsertionIndex(lines), harvestLevelText(harvestLevel));
            }
        }

        ItemStatsOverride override = ConfigManager.get(stack.method_7909());
        // Items without a loaded override stop here, but the harvest level handled above still
        // applies to them.
        if (override == null) return;

        appendDurability(stack, context, lines, override);
        if (!override.shouldShowMiningTooltip()) return;

        // A configured speed wins; otherwise the best speed the stack reaches on any registered
        // block is used, which is cached per item.
        float miningSpeed =
            override.miningSpeed != null
                ? override.miningSpeed
                : MiningSpeedResolver.resolve(stack);
        int diggingSpeedIndex = findStatIndex(
            lines,
            "tooltip.toolstats.efficiency",
            "Digging Speed"
        );
        // A speed of 1.0 or less adds no line, so a resolved best of 1.0 leaves the tooltip
        // unchanged.
        if (miningSpeed <= 1.0F) return;

        // An existing digging-speed line is overwritten only when the speed comes from config; a
        // resolved speed leaves that line as it is, and a line is added only when none exists.
        if (override.miningSpeed != null && diggingSpeedIndex >= 0) {
            lines.set(diggingSpeedIndex, diggingSpeedText(miningSpeed));
        } else if (diggingSpeedIndex < 0) {
            lines.add(
                findMiningInsertionIndex(lines),
                diggingSpeedText(miningSpeed)
            );
        }
    }

    private static void appendDurability(
        class_1799 stack,
        class_1836 context,
        List<class_2561> lines,
        ItemStatsOverride override
    ) {
        // Skips when no durability is configured, when the context's method_8035 check is false,
        // or when a durability line is already present, so the line is never added twice.
        if (
            override.durability == null ||
            !context.method_8035() ||
            containsTranslation(lines, "item.durability")
        ) return;
        int maxDamage = stack.method_7936();
        // Clamped at zero so a damage value above the maximum shows 0, e.g. max 250 and damage 260
        // gives 0 of 250; the stack's own maximum is shown, and the override's durability value
        // only decides whether the line appears.
        int remaining = Math.max(0, maxDamage - stack.method_7919());
        class_2561 durability = class_2561.method_43469(
            "item.durability",
            remaining,
            maxDamage
        );
        lines.add(findDurabilityInsertionIndex(stack, lines), durability);
    }

    private static class_2561 harvestLevelText(int level) {
        // The toolstats key is used when that mod is loaded, which also matches the key that
        // findStatIndex searches for; otherwise this mod's own key is used.
        if (FabricLoader.getInstance().isModLoaded("toolstats")) {
            return class_2561.method_43469(
                "tooltip.toolstats.harvestlevel",
                level
            ).method_27692(class_124.field_1060);
        }
        return class_2561.method_43469(
            "tooltip.betteritemstats.harvest_level",
            level
        ).method_27692(class_124.field_1060);
    }

    private static class_2561 diggingSpeedText(float speed) {
        String value = formatNumber(speed);
        if (FabricLoader.getInstance().isModLoaded("toolstats")) {
            return class_2561.method_43469(
                "tooltip.toolstats.efficiency",
                value
            ).method_27692(class_124.field_1060);
        }
        return class_2561.method_43469(
            "tooltip.betteritemstats.digging_speed",
            value
        ).method_27692(class_124.field_1060);
    }

    /**
     * Returns the first line whose translatable content has the given key or whose rendered text
     * contains the fallback text, or -1 when neither matches; the text match also finds lines that
     * were built with some other key.
     */
    private static int findStatIndex(
        List<class_2561> lines,
        String translationKey,
        String fallbackText
    ) {
        for (int i = 0; i < lines.size(); i++) {
            class_2561 line = lines.get(i);
            if (
                line.method_10851() instanceof class_2588 translatable &&
                translationKey.equals(translatable.method_11022())
            ) return i;
            if (line.getString().contains(fallbackText)) return i;
        }
        return -1;
    }

    private static boolean containsTranslation(
        List<class_2561> lines,
        String translationKey
    ) {
        for (class_2561 line : lines) {
            if (
                line.method_10851() instanceof class_2588 translatable &&
                translationKey.equals(translatable.method_11022())
            ) return true;
        }
        return false;
    }

    private static int findDurabilityInsertionIndex(
        class_1799 stack,
        List<class_2561> lines
    ) {
        // Durability is inserted just above the first line whose whole text equals the item's
        // registry id string; without such a line it falls back to the mining insertion point.
        String itemId =
            class_7923.field_41178.method_10221(
                stack.method_7909()
            ).toString();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getString().equals(itemId)) return i;
        }
        return findMiningInsertionIndex(lines);
    }

    private static int findMiningInsertionIndex(List<class_2561> lines) {
        for (int i = 0; i < lines.size(); i++) {
            // Added stats go above the first "NBT:" line; with no such line the index is the list
            // size, so the stat is appended.
            if (lines.get(i).getString().startsWith("NBT:")) return i;
        }
        return lines.size();
    }

    private static String formatNumber(float value) {
        // Whole values print without a decimal point, e.g. 8.0 gives "8" while 8.5 gives "8.5".
        if (value == Math.rint(value)) return Integer.toString((int) value);
        return Float.toString(value);
    }
}
