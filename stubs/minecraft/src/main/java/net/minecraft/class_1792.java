// Stand-in for Minecraft 1.20.1's Item (see README.md).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1792 {
    protected static final UUID field_8006 = UUID.nameUUIDFromBytes("attack_damage".getBytes(StandardCharsets.UTF_8));
    protected static final UUID field_8001 = UUID.nameUUIDFromBytes("attack_speed".getBytes(StandardCharsets.UTF_8));
    final int maxDamage;
    final float speed;
    final class_2248 effectiveOn;
    final class_1304 slot;
    final Multimap<class_1320, class_1322> modifiers;

    public class_1792(int maxDamage, float speed, class_2248 effectiveOn, class_1304 slot, Multimap<class_1320, class_1322> modifiers) {
        this.maxDamage = maxDamage;
        this.speed = speed;
        this.effectiveOn = effectiveOn;
        this.slot = slot;
        this.modifiers = modifiers;
    }

    /**
     * A main-hand tool with the game's attack damage and attack speed modifier ids.
     */
    static class_1792 tool(int maxDamage, float speed, class_2248 effectiveOn, double attackDamage, double attackSpeed) {
        return new class_1792(maxDamage, speed, effectiveOn, class_1304.field_6173, ImmutableMultimap.of(
                class_5134.field_23721, new class_1322(field_8006, "Tool modifier", attackDamage, class_1322.class_1323.field_6328),
                class_5134.field_23723, new class_1322(field_8001, "Tool modifier", attackSpeed, class_1322.class_1323.field_6328)));
    }
}
