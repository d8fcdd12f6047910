// Stand-in for Minecraft 1.20.1's EntityAttributes (see README.md).
package net.minecraft;

/**
 * Only five of the game's attributes are kept.
 */
public final class class_5134 {
    public static final class_1320 field_23721 = new class_1320("attribute.name.generic.attack_damage");
    public static final class_1320 field_23723 = new class_1320("attribute.name.generic.attack_speed");
    public static final class_1320 field_23724 = new class_1320("attribute.name.generic.armor");
    public static final class_1320 field_23725 = new class_1320("attribute.name.generic.armor_toughness");
    public static final class_1320 field_23718 = new class_1320("attribute.name.generic.knockback_resistance");

    private class_5134() {
    }
}
