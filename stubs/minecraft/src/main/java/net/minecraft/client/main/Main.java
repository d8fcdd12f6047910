// Stand-in for Minecraft 1.20.1's client: shows each item given on the command line as a player sees it (see README.md).
package net.minecraft.client.main;

import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Unlike the game's client, no window, world or launch option is handled; arguments are read only
 * as item ids.
 */
public final class Main {
    private Main() {
    }

    /**
     * Each argument is an item id, optionally followed by @ and the stack's damage.
     */
    public static void main(String[] args) {
        for (String arg : args) {
            String[] parts = arg.split("@");
            class_1792 item = class_7923.field_41178.method_10223(new class_2960(parts[0]));
            if (item == null) {
                System.out.println("Unknown item " + parts[0]);
                continue;
            }
            class_1799 stack = new class_1799(item, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            System.out.println(arg);
            System.out.println("  durability " + stack.method_7936() + ", damage " + stack.method_7919());
            for (class_2248 block : class_7923.field_41175) {
                System.out.println("  speed on " + class_7923.field_41175.method_10221(block) + ": " + stack.method_7924(block.method_9564()));
            }
            for (class_1304 slot : class_1304.values()) {
                for (Map.Entry<class_1320, class_1322> entry : stack.method_7926(slot).entries()) {
                    System.out.println("  " + slot.method_5923() + " " + entry.getKey().method_26830() + " "
                            + entry.getValue().method_6186() + " " + entry.getValue().method_6189());
                }
            }
            for (boolean advanced : new boolean[] {false, true}) {
                System.out.println(advanced ? "  advanced tooltip:" : "  tooltip:");
                for (class_2561 line : stack.method_7950(() -> advanced)) {
                    System.out.println("    " + line.getString());
                }
            }
        }
    }
}
