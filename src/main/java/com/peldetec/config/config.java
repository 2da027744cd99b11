/*
 * Declares the enemy indicator settings as one Forge config spec under the section
 * "enemy_indicator": an on/off switch and six integers, each with a default and an allowed range.
 * All seven values and SPEC are built once in the static initializer. The getters return what the
 * spec currently holds, and ConfigScreen changes those values with set and then saves SPEC.
 */
package com.peldetec.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class config {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue SHOW_RADIUS;
    public static final ForgeConfigSpec.IntValue RED_RADIUS;
    public static final ForgeConfigSpec.IntValue MAX_INDICATORS;
    public static final ForgeConfigSpec.IntValue INDICATOR_LENGTH;
    public static final ForgeConfigSpec.IntValue INDICATOR_WIDTH;
    public static final ForgeConfigSpec.IntValue INDICATOR_ANGLE_DEG;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Keys defined between push and pop belong to the "enemy_indicator" section.
        builder.push("enemy_indicator");

        ENABLED = builder
                .comment("Enable enemy indicator")
                .define("enabled", true);

        // Minimum and maximum here match the bounds ConfigScreen.parseInt clamps to when saving.
        SHOW_RADIUS = builder
                .comment("Show indicator when hostile mobs are within this many blocks")
                .defineInRange("show_radius", 15, 1, 64);

        RED_RADIUS = builder
                .comment("Indicator becomes fully red at this distance or closer")
                .defineInRange("red_radius", 5, 1, 64);

        MAX_INDICATORS = builder
                .comment("Maximum number of indicators to render")
                .defineInRange("max_indicators", 6, 1, 32);

        INDICATOR_LENGTH = builder
                .comment("Length of each chevron arm")
                .defineInRange("indicator_length", 9, 4, 64);

        INDICATOR_WIDTH = builder
                .comment("Thickness of the chevron lines")
                .defineInRange("indicator_width", 2, 1, 16);

        INDICATOR_ANGLE_DEG = builder
                .comment("Angle of each chevron arm from forward direction")
                .defineInRange("indicator_angle_deg", 45, 5, 85);

        builder.pop();

        // build must follow every define call, since the values above are registered on this
        // builder.
        SPEC = builder.build();
    }

    /**
     * Each getter reads the live value, so a value saved from ConfigScreen shows up on the next
     * call.
     */
    public static boolean enabled() {
        return ENABLED.get();
    }

    public static int showRadius() {
        return SHOW_RADIUS.get();
    }

    public static int redRadius() {
        return RED_RADIUS.get();
    }

    public static int maxIndicators() {
        return MAX_INDICATORS.get();
    }

    public static int indicatorLength() {
        return INDICATOR_LENGTH.get();
    }

    public static int indicatorWidth() {
        return INDICATOR_WIDTH.get();
    }

    public static int indicatorAngleDeg() {
        return INDICATOR_ANGLE_DEG.get();
    }

}
