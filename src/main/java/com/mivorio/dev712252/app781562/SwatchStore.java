/*
 * Gets and sets palettes by integer position; SwatchSparseArray implements it.
 */
package com.mivorio.dev712252.app781562;

public interface SwatchStore {
    androidx.palette.graphics.Palette getSwatch(int position);

    void setSwatch(int position, androidx.palette.graphics.Palette swatch);
}
