/*
 * Receives palettes; PaletteTarget calls onSwatchSelected with each palette it loads.
 */
package com.mivorio.dev712252.app781562;

public interface SwatchListener {
    void onSwatchPopulated(androidx.palette.graphics.Palette palette, int i);

    void onSwatchSelected(androidx.palette.graphics.Palette palette);
}
