/*
 * Palette Target constants: six rebuilt from the library's standard targets, plus a light and a
 * dark neutral target that accept only low saturation.
 */
package com.mivorio.dev712252.app781562;

import androidx.palette.graphics.Target;

/**
 * The targets a row's palette is generated for: the library's six kinds and two of low saturation.
 */
final class PaletteTargets {
    /**
     * Target.Builder with an existing target copies its settings into a separate instance.
     */
    static final Target LIGHT_VIBRANT = new Target.Builder(Target.LIGHT_VIBRANT).build();
    static final Target VIBRANT = new Target.Builder(Target.VIBRANT).build();
    static final Target DARK_VIBRANT = new Target.Builder(Target.DARK_VIBRANT).build();
    static final Target LIGHT_MUTED = new Target.Builder(Target.LIGHT_MUTED).build();
    static final Target MUTED = new Target.Builder(Target.MUTED).build();
    static final Target DARK_MUTED = new Target.Builder(Target.DARK_MUTED).build();
    static final Target LIGHT_NEUTRAL = neutral(0.55f, 0.74f, 1f);
    static final Target DARK_NEUTRAL = neutral(0f, 0.26f, 0.45f);

    /**
     * A neutral target accepts saturation from 0 to 0.25 and aims at 0.1. The light one spans
     * lightness 0.55 to 1 with target 0.74, and the dark one spans 0 to 0.45 with target 0.26.
     */
    private static Target neutral(float minimumLightness, float targetLightness, float maximumLightness) {
        return new Target.Builder()
            .setMinimumSaturation(0f).setTargetSaturation(0.1f).setMaximumSaturation(0.25f)
            .setMinimumLightness(minimumLightness).setTargetLightness(targetLightness).setMaximumLightness(maximumLightness)
            .build();
    }
}
