// Stand-in for Minecraft 1.20.1's EntityAttributeModifier; only addition is modelled (see README.md).
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID id;
    private final double value;

    public class_1322(UUID id, String name, double value, class_1323 operation) {
        this.id = id;
        this.value = value;
    }

    public UUID method_6189() {
        return id;
    }

    public double method_6186() {
        return value;
    }

    public enum class_1323 {
        field_6328
    }
}
