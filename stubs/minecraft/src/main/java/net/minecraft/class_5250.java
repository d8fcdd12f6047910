// Stand-in for Minecraft 1.20.1's MutableText (see README.md).
package net.minecraft;

public class class_5250 implements class_2561 {
    private final class_7417 content;

    class_5250(class_7417 content) {
        this.content = content;
    }

    /**
     * Colours are not shown by the stand-in's console, so the text stays as it is.
     */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public String getString() {
        return content.asString();
    }
}
