package com.mivorio.dev712252.app781562;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper that carries a palette through the cache encoders.
 */
final class PaletteHolder implements Serializable {
    /**
     * Maps a key built from each target's fields to the target itself, covering both the library
     * targets and the app's own.
     */
    private static final Map<String, android.support.v7.d.c> SWATCH_KEYS = new HashMap<>();
    android.support.v7.d.b palette;

    public PaletteHolder(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    static {
        SWATCH_KEYS.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        SWATCH_KEYS.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        SWATCH_KEYS.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        SWATCH_KEYS.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        SWATCH_KEYS.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        SWATCH_KEYS.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.LIGHT_VIBRANT), PaletteTargets.LIGHT_VIBRANT);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.VIBRANT), PaletteTargets.VIBRANT);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.DARK_VIBRANT), PaletteTargets.DARK_VIBRANT);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.LIGHT_MUTED), PaletteTargets.LIGHT_MUTED);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.MUTED), PaletteTargets.MUTED);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.DARK_MUTED), PaletteTargets.DARK_MUTED);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.LIGHT_NEUTRAL), PaletteTargets.LIGHT_NEUTRAL);
        SWATCH_KEYS.put(swatchKey(PaletteTargets.DARK_NEUTRAL), PaletteTargets.DARK_NEUTRAL);
    }

    /**
     * Joins the target's fields with underscores in a fixed order; changing the order changes
     * every key.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder key = new StringBuilder();
        key.append(swatch.j);
        key.append('_').append(swatch.i[2]);
        key.append('_').append(swatch.i[1]);
        key.append('_').append(swatch.h[0]);
        key.append('_').append(swatch.h[1]);
        key.append('_').append(swatch.h[2]);
        key.append('_').append(swatch.i[0]);
        key.append('_').append(swatch.g[0]);
        key.append('_').append(swatch.g[1]);
        key.append('_').append(swatch.g[2]);
        return key.toString();
    }
}
