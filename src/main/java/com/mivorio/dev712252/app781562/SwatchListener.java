package com.mivorio.dev712252.app781562;

/**
 * Callbacks for palettes: one populated at a given index, and one delivered as the selected
 * result.
 */
public interface SwatchListener {
    void onSwatchPopulated(android.support.v7.d.b palette, int i);

    void onSwatchSelected(android.support.v7.d.b palette);
}
