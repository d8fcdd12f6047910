// Stand-in for Fabric Loader's FabricLoader (see README.md).
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Knot;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Knot.instance();
    }

    boolean isModLoaded(String id);

    Path getConfigDir();
}
