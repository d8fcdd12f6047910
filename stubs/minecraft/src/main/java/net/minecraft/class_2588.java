// Stand-in for Minecraft 1.20.1's TranslatableTextContent, rendering through the en_us lang files (see README.md).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.Knot;

public class class_2588 implements class_7417 {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() {
        return key;
    }

    @Override
    public String asString() {
        Object[] rendered = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            rendered[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        // Unlike the game, which parses only %s and %n$s and falls back on a bad pattern,
        // String.format takes any Java format and throws on missing arguments.
        return String.format(language().getOrDefault(key, key), rendered);
    }

    /**
     * Reads assets/NAMESPACE/lang/en_us.json of the game and of every installed mod, once.
     */
    private static synchronized Map<String, String> language() {
        // Only en_us is read, whatever language is chosen.
        if (language == null) {
            language = new HashMap<>();
            for (String namespace : Knot.namespaces()) {
                try {
                    for (URL url : Collections.list(ClassLoader.getSystemResources("assets/" + namespace + "/lang/en_us.json"))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                                language.put(entry.getKey(), entry.getValue().getAsString());
                            }
                        }
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
        return language;
    }
}
