/*
 * Serializable wrapper that lets a Palette be stored with Java serialization. writeObject records
 * each swatch's colour and population and each target as a text key built from its settings;
 * readObject reads them back in the same order, maps each key through SWATCH_KEYS to a Target and
 * rebuilds the Palette from the swatches with those targets. A target can be read back only if its
 * key was registered in the static block, which holds the androidx defaults and the PaletteTargets
 * set.
 */
package com.mivorio.dev712252.app781562;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PaletteHolder implements Serializable {
    /**
     * Lookup from swatchKey strings back to Target instances; filled once in the static block and
     * only read afterwards, by readObject.
     */
    private static final Map<String, androidx.palette.graphics.Target> SWATCH_KEYS = new HashMap<>();
    /**
     * transient, so default serialization skips it; writeObject and readObject carry it instead.
     */
    transient androidx.palette.graphics.Palette palette;

    public PaletteHolder(androidx.palette.graphics.Palette palette) {
        this.palette = palette;
    }

    static {
        SWATCH_KEYS.put(swatchKey(androidx.palette.graphics.Target.VIBRANT), androidx.palette.graphics.Target.VIBRANT);
        SWATCH_KEYS.put(swatchKey(androidx.palette.graphics.Target.LIGHT_VIBRANT), androidx.palette.graphics.Target.LIGHT_VIBRANT);
        SWATCH_KEYS.put(swatchKey(androidx.palette.graphics.Target.DARK_VIBRANT), androidx.palette.graphics.Target.DARK_VIBRANT);
        SWATCH_KEYS.put(swatchKey(androidx.palette.graphics.Target.MUTED), androidx.palette.graphics.Target.MUTED);
        SWATCH_KEYS.put(swatchKey(androidx.palette.graphics.Target.DARK_MUTED), androidx.palette.graphics.Target.DARK_MUTED);
        SWATCH_KEYS.put(swatchKey(androidx.palette.graphics.Target.LIGHT_MUTED), androidx.palette.graphics.Target.LIGHT_MUTED);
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
     * Joins isExclusive and the nine weights and lightness and saturation bounds with '_', e.g. an
     * exclusive target with population weight 0.5 starts "true_0.5_". The key depends only on
     * settings, not on which instance is passed.
     */
    private static String swatchKey(androidx.palette.graphics.Target swatch) {
        StringBuilder key = new StringBuilder();
        key.append(swatch.isExclusive());
        key.append('_').append(swatch.getPopulationWeight());
        key.append('_').append(swatch.getLightnessWeight());
        key.append('_').append(swatch.getMinimumLightness());
        key.append('_').append(swatch.getTargetLightness());
        key.append('_').append(swatch.getMaximumLightness());
        key.append('_').append(swatch.getSaturationWeight());
        key.append('_').append(swatch.getMinimumSaturation());
        key.append('_').append(swatch.getTargetSaturation());
        key.append('_').append(swatch.getMaximumSaturation());
        return key.toString();
    }

    /**
     * Writes each swatch's colour and population, then each target by its key.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // palette must be non-null here. Layout, mirrored by readObject: int swatch count, then
        // rgb and population ints per swatch, then int target count and one UTF key per target.
        List<androidx.palette.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (androidx.palette.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<androidx.palette.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (androidx.palette.graphics.Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from its swatches for the targets found by their keys.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<androidx.palette.graphics.Palette.Swatch> swatches = new ArrayList<>();
        // Counts down from the stored count, so 0 reads no swatches; the two readInt calls run
        // left to right, rgb first, then population.
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new androidx.palette.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets drops the builder's default targets so the palette ends up with only the
        // stored ones.
        androidx.palette.graphics.Palette.Builder builder = new androidx.palette.graphics.Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            androidx.palette.graphics.Target target = SWATCH_KEYS.get(in.readUTF());
            // One unknown key fails the whole read instead of dropping that target.
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        // generate matches the stored targets against the stored swatches afresh.
        palette = builder.generate();
    }
}
