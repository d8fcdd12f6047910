package com.fenvitra.betteritemstats.config;

import net.minecraft.class_1304;

public final class ItemStatsOverride {
    public String target;
    public String type = "item";
    public boolean enabled = true;

    public Integer durability;
    public Float miningSpeed;
    public Boolean showMiningTooltip;
    public Double attackDamage;
    public Double attackSpeed;
    public Double armor;
    public Double armorToughness;
    public Double knockbackResistance;
    /**
     * A null or blank slot falls back to the main hand in appliesTo.
     */
    public String slot = "mainhand";

    public boolean shouldShowMiningTooltip() {
        if (showMiningTooltip != null) {
            return showMiningTooltip;
        }

        // Without an explicit setting, a configured miningSpeed enables the
        // mining tooltip.
        return miningSpeed != null;
    }

    public boolean hasAttributeOverrides() {
        return attackDamage != null || attackSpeed != null || armor != null
            || armorToughness != null || knockbackResistance != null;
    }

    public boolean appliesTo(class_1304 equipmentSlot) {
        if (slot == null || slot.isBlank()) {
            return equipmentSlot == class_1304.field_6173;
        }

        try {
            // Unknown slot names make the slot lookup throw, which is treated as matching no slot.
            return class_1304.method_5924(slot) == equipmentSlot;
        } catch (IllegalArgumentException exception) {
            return false;
        }
    }
}
