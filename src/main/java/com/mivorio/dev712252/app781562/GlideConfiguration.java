/*
 * A Glide module that sets the preferred decode format to ARGB_8888 when Glide is built. It
 * registers no extra components.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        //
        // Images in the app are decoded in the ARGB_8888 format.
        //
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
