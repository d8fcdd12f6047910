// Stand-in for Minecraft 1.20.1's TooltipContext (see README.md).
package net.minecraft;

public interface class_1836 {
    boolean method_8035();
}
