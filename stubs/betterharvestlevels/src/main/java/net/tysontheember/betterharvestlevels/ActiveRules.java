// Replacement of Better Harvest Levels' active rules (see README.md).
package net.tysontheember.betterharvestlevels;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_7923;
import net.tysontheember.betterharvestlevels.tier.TierRegistry;

public final class ActiveRules {
    private TierRegistry tiers = new TierRegistry();
    private Map<String, String> items = new HashMap<>();

    /**
     * The tier name given to the item's id, or null.
     */
    public String itemTier(class_1792 item) {
        return items.get(class_7923.field_41178.method_10221(item).toString());
    }

    public TierRegistry tiers() {
        return tiers;
    }
}
