/*
 * Inflates feed_item rows into FeedItemBindings, giving each the accent colour set most recently
 * plus the caller's aspect ratio and swatch cache.
 */
package com.mivorio.dev712252.app781562;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes the feed rows and their bindings.
 */
public final class FeedViewFactory {
    /**
     * Read only when a binding is created, so a change affects rows made afterwards and not
     * existing ones.
     */
    private int accentColor;

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    FeedItemBinding createBinding(ViewGroup parent, String aspectRatio, SwatchStore swatches) {
        return new FeedItemBinding(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false),
            aspectRatio, accentColor, swatches);
    }
}
