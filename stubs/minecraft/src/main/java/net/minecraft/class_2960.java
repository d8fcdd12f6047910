// Stand-in for Minecraft 1.20.1's Identifier (see README.md).
package net.minecraft;

public class class_2960 {
    private final String namespace;
    private final String path;

    /**
     * Ids are unchecked here; the game rejects invalid ones.
     */
    public class_2960(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = id.substring(colon + 1);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
