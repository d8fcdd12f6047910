package com.fenvitra.betteritemstats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_2561;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the README's start in a child JVM and reads what it shows.
 */
class StartTest {
    private static String shown;

    @BeforeAll
    static void startWithOverrides(@TempDir Path gameDir) throws Exception {
        shown = start(gameDir, """
                {'overrides': [
                  {'target': 'minecraft:diamond_pickaxe', 'durability': 2000, 'miningSpeed': 12.5, 'attackDamage': 10, 'attackSpeed': 2},
                  {'target': 'minecraft:diamond_sword', 'durability': 3000, 'slot': '', 'armor': 3, 'showMiningTooltip': true},
                  {'target': 'minecraft:iron_chestplate', 'slot': 'chest', 'armor': 8, 'armorToughness': 2},
                  {'target': 'minecraft:stick', 'slot': 'nowhere', 'attackDamage': 4, 'showMiningTooltip': true}]}""",
                null, false, "minecraft:diamond_pickaxe@100", "minecraft:diamond_sword", "minecraft:iron_chestplate", "minecraft:stick");
    }

    @Test
    void firstRunWritesAnEmptyConfig(@TempDir Path gameDir) throws Exception {
        assertTrue(start(gameDir, null, null, false).contains("Loaded 0 item stat override(s)."));
        assertEquals("{\n  \"configVersion\": 1,\n  \"enabled\": true,\n  \"overrides\": []\n}",
                Files.readString(gameDir.resolve("config/betteritemstats/items.json")));
    }

    @Test
    void configEntriesAreValidated(@TempDir Path gameDir) throws Exception {
        String output = start(gameDir, """
                {'configVersion': 2, 'overrides': [
                  {'target': 'minecraft:stone', 'type': 'block', 'durability': 5},
                  {'target': 'minecraft:stick', 'durability': -1},
                  {'target': 'minecraft:diamond_sword', 'durability': 100, 'miningSpeed': 0},
                  {'target': 'minecraft:diamond_pickaxe', 'durability': 100},
                  {'target': 'minecraft:diamond_pickaxe', 'durability': 200, 'showMiningTooltip': true},
                  {'target': 'minecraft:iron_chestplate', 'durability': 50, 'enabled': false},
                  {'target': ' ', 'durability': 50}]}""",
                null, false, "minecraft:diamond_pickaxe", "minecraft:diamond_sword", "minecraft:iron_chestplate");

        for (String expected : List.of("Unsupported Better Item Stats configVersion: 2",
                "Ignoring unsupported override type 'block' for 'minecraft:stone'.",
                "Ignoring invalid durability for 'minecraft:stick'.",
                "Ignoring invalid miningSpeed for 'minecraft:diamond_sword'.", "Loaded 2 item stat override(s).",
                "pickaxe\n  durability 200,", "sword\n  durability 100,", "chestplate\n  durability 240,",
                // Without a configured speed, the best one over all blocks, as a whole number.
                "    minecraft:diamond_pickaxe\n    Digging Speed: 8\n")) {
            assertTrue(output.contains(expected), expected + " in " + output);
        }
    }

    @Test
    void disabledOrUnreadableConfigGivesNoOverrides(@TempDir Path disabled, @TempDir Path unreadable) throws Exception {
        String output = start(disabled, "{'enabled': false, 'overrides': [{'target': 'minecraft:stick', 'durability': 9}]}",
                null, false, "minecraft:stick");
        assertTrue(output.contains("loaded with no active overrides") && output.contains("durability 0,"), output);
        assertTrue(start(unreadable, "{", null, false).contains("Failed to load Better Item Stats configuration."));
    }

    @Test
    void durabilityIsOverridden() {
        assertTrue(shown.contains("pickaxe@100\n  durability 2000, damage 100") && shown.contains("chestplate\n  durability 240,"));
    }

    @Test
    void miningSpeedIsOverriddenWhereTheToolIsEffective() {
        assertTrue(shown.contains("  speed on minecraft:stone: 12.5\n  speed on minecraft:dirt: 1.0\n"), shown);
    }

    @Test
    void attributesAreReplacedForTheConfiguredSlot() {
        assertEquals(modifier("mainhand attribute.name.generic.attack_damage 6.0"), modifier("mainhand attribute.name.generic.attack_damage 9.0"));
        assertEquals(modifier("mainhand attribute.name.generic.attack_speed -2.4"), modifier("mainhand attribute.name.generic.attack_speed -2.0"));
        assertFalse(shown.contains("attack_damage 5.0") || shown.contains("attack_speed -2.8"), shown);
        assertEquals(derivedId("minecraft:iron_chestplate:chest:armor"), modifier("chest attribute.name.generic.armor 8.0"));
        assertEquals(derivedId("minecraft:iron_chestplate:chest:armor_toughness"), modifier("chest attribute.name.generic.armor_toughness 2.0"));
        // A blank slot means the main hand; an unknown one matches no slot.
        assertEquals(derivedId("minecraft:diamond_sword:mainhand:armor"), modifier("mainhand attribute.name.generic.armor 3.0"));
        assertFalse(shown.contains("attack_damage 3.0"), shown);
    }

    @Test
    void tooltipShowsDurabilityAndDiggingSpeed() {
        assertTrue(shown.contains("    Diamond Pickaxe\n    Digging Speed: 12.5\n  advanced tooltip:"), shown);
        assertTrue(shown.contains("    Durability: 1900 / 2000\n    minecraft:diamond_pickaxe\n    Digging Speed: 12.5\n    NBT: 1 tag(s)\n"));
        assertEquals(1, count(shown, "Durability: 1900 / 2000"));
        assertTrue(shown.contains("    Diamond Sword\n  advanced tooltip:\n    Diamond Sword\n    Durability: 3000 / 3000\n"
                + "    minecraft:diamond_sword\nminecraft:iron_chestplate"));
        assertTrue(shown.endsWith("    Stick\n    minecraft:stick\n"));
    }

    @Test
    void harvestLevelComesFromBetterHarvestLevels(@TempDir Path gameDir) throws Exception {
        String output = start(writeHarvestRules(gameDir), null, null, true, "minecraft:diamond_pickaxe", "minecraft:stick");
        assertTrue(output.contains("    Diamond Pickaxe\n    Harvest Level: 3\n  advanced tooltip:"), output);
        assertEquals(2, count(output, "Harvest Level"), output);
        assertFalse(shown.contains("Harvest"), shown);
    }

    @Test
    void harvestAndSpeedLinesReplaceToolStatsLines(@TempDir Path gameDir, @TempDir Path toolStats) throws Exception {
        Files.writeString(toolStats.resolve("fabric.mod.json"),
                "{'id': 'toolstats', 'entrypoints': {'client': ['" + ToolStats.class.getName() + "']}}");
        Files.createDirectories(toolStats.resolve("assets/toolstats/lang"));
        Files.writeString(toolStats.resolve("assets/toolstats/lang/en_us.json"),
                "{'tooltip.toolstats.harvestlevel': 'Harvest Level: %s', 'tooltip.toolstats.efficiency': 'Digging Speed: %s'}");
        String output = start(writeHarvestRules(gameDir), "{'overrides': [{'target': 'minecraft:diamond_pickaxe', 'showMiningTooltip': true},"
                + " {'target': 'minecraft:diamond_sword', 'miningSpeed': 5}]}", toolStats, true, "minecraft:diamond_pickaxe", "minecraft:diamond_sword");

        // Only a configured speed replaces the existing line.
        assertEquals(2, count(output, "    Harvest Level: 3\n    Digging Speed: 3\n"), output);
        assertEquals(2, count(output, "    Harvest Level: 0\n    Digging Speed: 5\n"), output);
        assertEquals(4, count(output, "Harvest Level"), output);
    }

    @Test
    void unreadableHarvestLevelsApiWarnsOnce(@TempDir Path gameDir, @TempDir Path brokenMod) throws Exception {
        Files.writeString(brokenMod.resolve("fabric.mod.json"), "{'id': 'betterharvestlevels'}");
        String output = start(gameDir, null, brokenMod, false, "minecraft:diamond_pickaxe", "minecraft:stick");
        assertEquals(1, count(output, "Better Harvest Levels tooltip integration was disabled"), output);
        assertFalse(output.contains("Harvest Level:"), output);
    }

    /**
     * Runs the start with an optional items.json and mod folder, with or without Better Harvest Levels.
     */
    private static String start(Path gameDir, String config, Path mod, boolean harvestLevels, String... items) throws Exception {
        Path file = gameDir.resolve("config/betteritemstats/items.json");
        Files.createDirectories(file.getParent());
        if (config != null) {
            Files.writeString(file, config);
        }
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp"));
        List<String> classPath = new ArrayList<>(mod == null ? List.of() : List.of(mod.toString()));
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (harvestLevels || !entry.contains("betterharvestlevels")) {
                classPath.add(entry);
            }
        }
        command.addAll(List.of(String.join(File.pathSeparator, classPath), "net.fabricmc.loader.impl.Knot", "--gameDir", gameDir.toString()));
        command.addAll(List.of(items));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    private static Path writeHarvestRules(Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/betterharvestlevels.json"),
                "{'tiers': {'diamond': {'level': 3}}, 'items': {'minecraft:diamond_pickaxe': 'diamond'}}");
        return gameDir;
    }

    private static String modifier(String prefix) {
        Matcher matcher = Pattern.compile(Pattern.quote("  " + prefix + " ") + "(\\S+)").matcher(shown);
        assertTrue(matcher.find(), prefix + " in " + shown);
        return matcher.group(1);
    }

    private static String derivedId(String key) {
        return UUID.nameUUIDFromBytes(("betteritemstats:" + key).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /**
     * Adds ToolStats' own lines before this mod's.
     */
    public static final class ToolStats implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ItemTooltipCallback.EVENT.register((stack, context, lines) -> {
                lines.add(class_2561.method_43469("tooltip.toolstats.harvestlevel", 0));
                lines.add(class_2561.method_43469("tooltip.toolstats.efficiency", "3"));
            });
        }
    }
}
