// Replacement of Better Harvest Levels' tier registry: tier definitions by name (see README.md).
package net.tysontheember.betterharvestlevels.tier;

import java.util.HashMap;

import net.tysontheember.betterharvestlevels.config.TierDefinition;

public final class TierRegistry extends HashMap<String, TierDefinition> {
    public TierDefinition byName(String name) {
        return get(name);
    }
}
