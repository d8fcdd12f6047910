// Stand-in for Minecraft 1.20.1's Text (see README.md).
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    static class_5250 method_43470(String text) {
        return new class_5250(() -> text);
    }

    class_7417 method_10851();

    String getString();
}
