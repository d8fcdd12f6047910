// Stand-in for Minecraft 1.20.1's Registries, holding a few vanilla blocks and items (see README.md).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only a few entries and no air default.
 */
public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new SimpleRegistry<>();
    public static final class_7922<class_1792> field_41178 = new SimpleRegistry<>();

    static {
        class_2248 stone = register(field_41175, "stone", new class_2248());
        register(field_41175, "dirt", new class_2248());
        register(field_41175, "oak_log", new class_2248());
        register(field_41178, "diamond_pickaxe", class_1792.tool(1561, 8.0F, stone, 5.0D, -2.8D));
        register(field_41178, "diamond_sword", class_1792.tool(1561, 1.0F, null, 6.0D, -2.4D));
        register(field_41178, "iron_chestplate", new class_1792(240, 1.0F, null, class_1304.field_6174, ImmutableMultimap.of(
                class_5134.field_23724, new class_1322(UUID.nameUUIDFromBytes(new byte[] {4}), "Armor modifier", 6.0D, class_1322.class_1323.field_6328))));
        register(field_41178, "stick", new class_1792(0, 1.0F, null, class_1304.field_6173, ImmutableMultimap.of()));
    }

    private class_7923() {
    }

    private static <T> T register(class_7922<T> registry, String path, T entry) {
        ((SimpleRegistry<T>) registry).entries.put("minecraft:" + path, entry);
        return entry;
    }

    private static final class SimpleRegistry<T> implements class_7922<T> {
        private final Map<String, T> entries = new LinkedHashMap<>();

        @Override
        public class_2960 method_10221(T entry) {
            for (Map.Entry<String, T> candidate : entries.entrySet()) {
                if (candidate.getValue() == entry) {
                    return new class_2960(candidate.getKey());
                }
            }
            // The game gives the default air id here.
            return null;
        }

        @Override
        public T method_10223(class_2960 id) {
            // Unknown ids give null here, where the game's defaulted item and block registries
            // give air.
            return entries.get(id.toString());
        }

        @Override
        public Iterator<T> iterator() {
            return entries.values().iterator();
        }
    }
}
