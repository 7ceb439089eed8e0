package com.mivorio.dev712252.app781562;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that sets global decode options.
 */
public class GlideConfiguration implements a {

    @Override
    public final void a(GlideBuilder builder) {
        //
        // Images in the app are decoded in the ARGB_8888 format.
        //
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
