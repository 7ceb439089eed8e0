package com.mivorio.dev712252.app781562;

/**
 * Stores palettes by position; a position that was never set reads back as null.
 */
public interface SwatchStore {
    android.support.v7.d.b getSwatch(int position);

    void setSwatch(int position, android.support.v7.d.b swatch);
}
