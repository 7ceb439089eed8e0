/*
 * Fixed-capacity store of palettes by position, default capacity 10, whose backing array is
 * allocated on the first in-range set. size is one past the highest position ever given a non-null
 * palette, and getSwatch returns null at or beyond it.
 */
package com.mivorio.dev712252.app781562;

import java.util.Arrays;

public final class SwatchSparseArray implements SwatchStore {
    private int capacity;
    int size;
    androidx.palette.graphics.Palette[] swatches;

    public SwatchSparseArray() {
        this(10);
    }

    public SwatchSparseArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final androidx.palette.graphics.Palette getSwatch(int position) {
        if (position < 0 || position >= this.size || this.swatches == null) {
            return null;
        }
        return this.swatches[position];
    }

    @Override
    public final void setSwatch(int position, androidx.palette.graphics.Palette swatch) {
        // Positions outside 0..capacity-1 are ignored. With capacity 10: set(3, p) makes size 4,
        // get(2) then returns null, and set(12, p) changes nothing.
        if (position >= 0 && position < this.capacity) {
            if (this.swatches == null) {
                this.swatches = new androidx.palette.graphics.Palette[this.capacity];
            }
            this.swatches[position] = swatch;
            // Storing null never shrinks size, so cleared slots below it read as null.
            if (swatch != null && position >= this.size) {
                this.size = position + 1;
            }
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        SwatchSparseArray other = (SwatchSparseArray) obj;
        // Capacity takes no part in equality.
        if (!EqualityUtils.equal(this.size, other.size) || !Arrays.equals(this.swatches, other.swatches)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return HashUtils.hash(HashUtils.hash(23, this.size), this.swatches);
    }

    /**
     * Lists slots 0..size-1, e.g. "...SwatchSparseArray{0:null, 1:...}".
     */
    public final String toString() {
        String s = getClass().getName() + "{";
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                s = s + ", ";
            }
            if (this.swatches[i] == null) {
                s = s + i + ":null";
            } else {
                s = s + i + ":" + this.swatches[i].toString();
            }
        }
        return s + "}";
    }
}
