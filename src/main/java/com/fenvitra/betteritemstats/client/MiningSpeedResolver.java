/*
 * Finds the highest mining speed a stack gets against the default state of each registered block,
 * and caches it per item.
 */
package com.fenvitra.betteritemstats.client;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_7923;

public final class MiningSpeedResolver {
	private static final Map<class_1792, Float> CACHE = new IdentityHashMap<>();

	private MiningSpeedResolver() {}

	public static float resolve(class_1799 stack) {
		class_1792 item = stack.method_7909();
		Float cached = CACHE.get(item);
		if (cached != null) return cached;

		float best = 0.0F;
		for (class_2248 block : class_7923.field_41175) {
			float speed = stack.method_7924(block.method_9564());
			if (speed > best) best = speed;
		}

		// The cache key is the item alone, so the speed computed for the first stack of an item is
		// reused for every later stack of that item.
		CACHE.put(item, best);
		return best;
	}
}
