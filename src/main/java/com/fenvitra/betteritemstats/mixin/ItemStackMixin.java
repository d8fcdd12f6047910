/*
 * Rewrites three results of class_1799 after its own code computes them, using the
 * ItemStatsOverride that ConfigManager.get returns for stack.method_7909(). Each handler returns
 * early when there is no override or the relevant field is null, so unconfigured items keep their
 * original values. Durability is replaced outright and mining speed only conditionally, while
 * attribute modifiers are rebuilt by dropping the original entries for each overridden attribute
 * and adding one computed modifier per configured value.
 */
package com.fenvitra.betteritemstats.mixin;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.fenvitra.betteritemstats.config.ConfigManager;
import com.fenvitra.betteritemstats.config.ItemStatsOverride;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    /**
     * Runs at RETURN, so the original value is computed first and then discarded, and any
     * configured integer, including 0, is returned unchanged.
     */
    @Inject(method = "getMaxDamage", at = @At("RETURN"), cancellable = true)
    private void betterItemStats$maxDamage(CallbackInfoReturnable<Integer> cir) {
        class_1799 stack = (class_1799) (Object) this;
        ItemStatsOverride override = ConfigManager.get(stack.method_7909());
        if (override == null || override.durability == null) {
            return;
        }

        cir.setReturnValue(override.durability);
    }

    @Inject(method = "getMiningSpeedMultiplier", at = @At("RETURN"), cancellable = true)
    private void betterItemStats$miningSpeed(class_2680 state, CallbackInfoReturnable<Float> cir) {
        class_1799 stack = (class_1799) (Object) this;
        ItemStatsOverride override = ConfigManager.get(stack.method_7909());
        if (override == null || override.miningSpeed == null) {
            return;
        }

        // Only replace the speed where the tool is already effective on this block
        if (cir.getReturnValue() > 1.0F) {
            // An original speed of 8.0 becomes the configured value, while an original of exactly
            // 1.0 stays 1.0. The configured value is not checked here, so it may be below 1.0.
            cir.setReturnValue(override.miningSpeed);
        }
    }

    @Inject(method = "getAttributeModifiers", at = @At("RETURN"), cancellable = true)
    private void betterItemStats$attributeModifiers(
            class_1304 slot,
            CallbackInfoReturnable<Multimap<class_1320, class_1322>> cir
    ) {
        class_1799 stack = (class_1799) (Object) this;
        ItemStatsOverride override = ConfigManager.get(stack.method_7909());
        // The map is rebuilt only when the override has some attribute field and appliesTo accepts
        // the queried slot. Otherwise the original map is returned untouched.
        if (override == null || !override.hasAttributeOverrides() || !override.appliesTo(slot)) {
            return;
        }

        Multimap<class_1320, class_1322> original = cir.getReturnValue();
        // Built from the same null checks that later decide which modifiers are added, so each
        // dropped attribute gets exactly one replacement.
        Set<class_1320> replaced = new HashSet<>();
        if (override.attackDamage != null) {
            replaced.add(class_5134.field_23721);
        }

        if (override.attackSpeed != null) {
            replaced.add(class_5134.field_23723);
        }

        if (override.armor != null) {
            replaced.add(class_5134.field_23724);
        }

        if (override.armorToughness != null) {
            replaced.add(class_5134.field_23725);
        }

        if (override.knockbackResistance != null) {
            replaced.add(class_5134.field_23718);
        }

        // Keep every original modifier except those for overridden attributes
        ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
        // Every entry under a replaced attribute is dropped, whatever its id or amount, and the
        // result is a new immutable map rather than an edit of the original.
        for (Map.Entry<class_1320, class_1322> entry : original.entries()) {
            if (!replaced.contains(entry.getKey())) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }

        // Configured values are totals; subtract the base values the player already has
        if (override.attackDamage != null) {
            // With attackDamage 7.0 the modifier amount is 6.0, since the base of 1.0 is added on
            // top. In the main hand the id comes from ItemAccessor, and other slots get a
            // derived id.
            builder.put(
                    class_5134.field_23721,
                    createModifier(
                            override.target,
                            slot,
                            "attack_damage",
                            override.attackDamage - 1.0D,
                            slot == class_1304.field_6173
                                    ? ItemAccessor.betterItemStats$getAttackDamageModifierId()
                                    : null
                    )
            );
        }

        // The same total-to-amount conversion with a base of 4.0: an attackSpeed of 1.6 gives an
        // amount of -2.4.
        if (override.attackSpeed != null) {
            builder.put(
                    class_5134.field_23723,
                    createModifier(
                            override.target,
                            slot,
                            "attack_speed",
                            override.attackSpeed - 4.0D,
                            slot == class_1304.field_6173
                                    ? ItemAccessor.betterItemStats$getAttackSpeedModifierId()
                                    : null
                    )
            );
        }

        // Armor, toughness and knockback resistance are added at the configured value without
        // subtraction, and always with a derived id.
        if (override.armor != null) {
            builder.put(
                    class_5134.field_23724,
                    createModifier(override.target, slot, "armor", override.armor, null)
            );
        }

        if (override.armorToughness != null) {
            builder.put(
                    class_5134.field_23725,
                    createModifier(override.target, slot, "armor_toughness", override.armorToughness, null)
            );
        }

        if (override.knockbackResistance != null) {
            builder.put(
                    class_5134.field_23718,
                    createModifier(override.target, slot, "knockback_resistance", override.knockbackResistance, null)
            );
        }

        // The result is set only after all additions, so callers see either the original map or
        // the fully rebuilt one.
        cir.setReturnValue(builder.build());
    }

    /**
     * Uses preferredId when it is given. Otherwise it derives a name-based UUID, so repeated calls
     * with the same target, slot and stat give equal ids.
     */
    private static class_1322 createModifier(String target, class_1304 slot, String stat, double value, UUID preferredId) {
        UUID uuid = preferredId;
        if (uuid == null) {
            // Stable id derived from target, slot and stat
            String key = "betteritemstats:" + target + ":" + slot.method_5923() + ":" + stat;
            // The key joins betteritemstats, target, the string from slot.method_5923() and stat,
            // so the same triple always hashes to the same UUID, and changing any part changes the
            // key.
            uuid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
        }

        // The display name depends only on stat, so modifiers for different slots or targets share
        // a name and differ only by id.
        return new class_1322(
                uuid,
                "Better Item Stats " + stat,
                value,
                class_1322.class_1323.field_6328
        );
    }
}
