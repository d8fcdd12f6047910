/*
 * Reads an item's harvest level from the optional betterharvestlevels mod through reflection, with
 * no compile-time dependency on it. A lookup fetches the current rules, then the item's tier name,
 * then the tier registry, then the tier by that name, and reads the tier's integer level field.
 * Reflection handles are resolved once and kept in static fields. Any reflective or runtime error
 * sets a failure flag that turns the integration off for the rest of the run and logs a single
 * warning.
 */
package com.fenvitra.betteritemstats.compat;

import com.fenvitra.betteritemstats.BetterItemStats;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;

public final class BetterHarvestLevelsCompat {
	private static final String MOD_ID = "betterharvestlevels";
	private static boolean initialized;
	private static boolean failed;
	private static Method currentRulesMethod;
	private static Method itemTierMethod;
	private static Method tiersMethod;
	private static Method tierByNameMethod;
	private static Field tierLevelField;

	private BetterHarvestLevelsCompat() {}

	public static Integer getHarvestLevel(class_1792 item) {
		if (
			item == null ||
			!FabricLoader.getInstance().isModLoaded(MOD_ID) ||
			failed
		) {
			// Null means there is no level to show, and the caller then leaves the tooltip's
			// harvest line untouched.
			return null;
		}

		try {
			initialize();
			Object rules = currentRulesMethod.invoke(null);
			// A null at any step just returns null without marking failure, so a later call can
			// still succeed.
			if (rules == null) return null;

			String tierName = (String) itemTierMethod.invoke(rules, item);
			if (tierName == null || tierName.isBlank()) return null;

			Object tierRegistry = tiersMethod.invoke(rules);
			if (tierRegistry == null) return null;

			Object tier = tierByNameMethod.invoke(tierRegistry, tierName);
			if (tier == null) return null;

			return tierLevelField.getInt(tier);
		} catch (ReflectiveOperationException | RuntimeException exception) {
			// This also covers errors thrown inside initialize, so a missing class or member turns
			// the integration off for good.
			fail(exception);
			return null;
		}
	}

	private static synchronized void initialize()
		throws ReflectiveOperationException {
		if (initialized || failed) return;

		Class<?> rulesAccessClass = Class.forName(
			"net.tysontheember.betterharvestlevels.RulesAccess"
		);
		Class<?> activeRulesClass = Class.forName(
			"net.tysontheember.betterharvestlevels.ActiveRules"
		);
		Class<?> tierRegistryClass = Class.forName(
			"net.tysontheember.betterharvestlevels.tier.TierRegistry"
		);
		Class<?> tierDefinitionClass = Class.forName(
			"net.tysontheember.betterharvestlevels.config.TierDefinition"
		);

		currentRulesMethod = rulesAccessClass.getMethod("current");
		itemTierMethod = activeRulesClass.getMethod("itemTier", class_1792.class);
		tiersMethod = activeRulesClass.getMethod("tiers");
		tierByNameMethod = tierRegistryClass.getMethod("byName", String.class);
		tierLevelField = tierDefinitionClass.getField("level");
		initialized = true;
	}

	private static synchronized void fail(Exception exception) {
		if (failed) return;
		failed = true;
		BetterItemStats.LOGGER.warn(
			"Better Harvest Levels tooltip integration was disabled because its runtime API could not be read.",
			exception
		);
	}
}
