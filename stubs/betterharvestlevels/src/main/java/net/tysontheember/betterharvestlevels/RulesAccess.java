// Replacement of Better Harvest Levels' rules access: reads config/betterharvestlevels.json (see README.md).
package net.tysontheember.betterharvestlevels;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class RulesAccess {
    private static ActiveRules current;

    private RulesAccess() {
    }

    /**
     * The rules from the config file, read once; null while there is no such file.
     */
    public static synchronized ActiveRules current() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("betterharvestlevels.json");
        if (current == null && Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                current = new Gson().fromJson(reader, ActiveRules.class);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return current;
    }
}
