// Stand-in for Minecraft 1.20.1's Formatting (see README.md).
package net.minecraft;

public enum class_124 {
    field_1060
}
