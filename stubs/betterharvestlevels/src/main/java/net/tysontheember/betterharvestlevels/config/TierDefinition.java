// Replacement of Better Harvest Levels' tier definition (see README.md).
package net.tysontheember.betterharvestlevels.config;

public final class TierDefinition {
    public int level;
}
