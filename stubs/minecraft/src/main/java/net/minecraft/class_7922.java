// Stand-in for Minecraft 1.20.1's Registry (see README.md).
package net.minecraft;

public interface class_7922<T> extends Iterable<T> {
    class_2960 method_10221(T entry);

    T method_10223(class_2960 id);
}
