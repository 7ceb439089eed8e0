package com.mivorio.dev712252.app781562;

/**
 * Styleable attribute arrays, as aapt generates them from res/values.
 */
final class Attrs {
    static final class Styleable {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
