package com.mivorio.dev712252.app781562;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b.a;

/**
 * Receives a decoded palette and hands it to the listener as the selected swatch.
 */
public final class PaletteTarget extends a {
    private final int height;
    SwatchListener listener;
    private final int width;

    public PaletteTarget(SwatchListener listener) {
        this(listener, (byte) 0);
    }

    private PaletteTarget(SwatchListener listener, byte placeholder) {
        this.listener = listener;
        // Both sizes are MIN_VALUE; line 591 names SIZE_ORIGINAL as an accepted value.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    public final void a(com.bumptech.glide.f.b.g cb) {
        // Throws when the size check fails, and otherwise reports the size to the callback.
        if (!com.bumptech.glide.h.h.a(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
        }
        cb.a(this.width, this.height);
    }

    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // A null listener leaves the decoded palette unused.
        if (this.listener != null) {
            this.listener.onSwatchSelected(palette);
        }
    }

    public final void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }
}
