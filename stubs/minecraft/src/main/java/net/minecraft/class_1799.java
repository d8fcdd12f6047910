// Stand-in for Minecraft 1.20.1's ItemStack (see README.md).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public class class_1799 {
    private final class_1792 item;
    private final int damage;

    public class_1799(class_1792 item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public float method_7924(class_2680 state) {
        return state.block == item.effectiveOn ? item.speed : 1.0F;
    }

    public Multimap<class_1320, class_1322> method_7926(class_1304 slot) {
        return slot == item.slot ? item.modifiers : ImmutableMultimap.of();
    }

    /**
     * Builds the tooltip as the game does: name; in advanced mode the durability of a damaged
     * stack, the item id and the tag count; then Fabric API's tooltip event.
     */
    public List<class_2561> method_7950(class_1836 context) {
        String id = class_7923.field_41178.method_10221(item).toString();
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43469("item." + id.replace(':', '.')));
        if (context.method_8035()) {
            if (method_7936() > 0 && damage > 0) {
                lines.add(class_2561.method_43469("item.durability", method_7936() - damage, method_7936()));
            }
            lines.add(class_2561.method_43470(id));
            if (damage > 0) {
                lines.add(class_2561.method_43469("item.nbt_tags", 1));
            }
        }
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, lines);
        return lines;
    }
}
