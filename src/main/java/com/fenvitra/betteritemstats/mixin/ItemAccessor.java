/*
 * Exposes the static UUID fields ATTACK_DAMAGE_MODIFIER_ID and ATTACK_SPEED_MODIFIER_ID of
 * class_1792 through Mixin accessors, whose generated bodies replace these AssertionError stubs.
 */
package com.fenvitra.betteritemstats.mixin;

import java.util.UUID;

import net.minecraft.class_1792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1792.class)
public interface ItemAccessor {
    @Accessor("ATTACK_DAMAGE_MODIFIER_ID")
    static UUID betterItemStats$getAttackDamageModifierId() {
        throw new AssertionError();
    }

    @Accessor("ATTACK_SPEED_MODIFIER_ID")
    static UUID betterItemStats$getAttackSpeedModifierId() {
        throw new AssertionError();
    }
}
