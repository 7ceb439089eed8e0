/*
 * Glide target that receives a decoded Palette instead of drawing into a view, and passes it to a
 * SwatchListener. Both dimensions are fixed to SIZE_ORIGINAL, so getSize passes its check and
 * reports the source size at once. On success the result is cast to Palette and given to
 * onSwatchSelected when a listener is set; cleared and failed loads run only the base behaviour.
 */
package com.mivorio.dev712252.app781562;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BaseTarget;

public final class PaletteTarget extends BaseTarget {
    private final int height;
    /**
     * Package-visible and may be null, in which case onResourceReady drops the palette.
     */
    SwatchListener listener;
    private final int width;

    public PaletteTarget(SwatchListener listener) {
        this(listener, (byte) 0);
    }

    private PaletteTarget(SwatchListener listener, byte placeholder) {
        this.listener = listener;
        this.width = SIZE_ORIGINAL;
        this.height = SIZE_ORIGINAL;
    }

    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(this.width, this.height);
    }

    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        androidx.palette.graphics.Palette palette = (androidx.palette.graphics.Palette) resource;
        if (this.listener != null) {
            this.listener.onSwatchSelected(palette);
        }
    }

    public final void onLoadCleared(Drawable errorDrawable) {
        super.onLoadCleared(errorDrawable);
    }

    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
