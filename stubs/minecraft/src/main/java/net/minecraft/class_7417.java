// Stand-in for Minecraft 1.20.1's TextContent (see README.md).
package net.minecraft;

public interface class_7417 {
    String asString();
}
