// Stand-in for Minecraft 1.20.1's BlockState (see README.md).
package net.minecraft;

public class class_2680 {
    final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }
}
