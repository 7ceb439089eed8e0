package com.mivorio.dev712252.app781562;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a Palette from a stream that holds either a cached palette, marked by a leading 0 byte,
 * or raw image data.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object inputStream, int width, int height) throws IOException {
        return decodePalette((InputStream) inputStream, width, height);
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream inputStream, int width, int height) throws IOException {
        boolean isBitmap;
        // Peeking at the first byte needs mark and reset, so streams without them are wrapped in a
        // buffer.
        InputStream byteStream = inputStream.markSupported() ? inputStream : new BufferedInputStream(inputStream);
        if (!byteStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading zero byte marks a cached palette; anything else is image data.
        byteStream.mark(1);
        if (byteStream.read() == 0) {
            isBitmap = false;
        } else {
            isBitmap = true;
        }
        // Rewinds so the image decoder sees the first byte as well.
        byteStream.reset();
        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> bitmap = this.bitmapDecoder.a(byteStream, width, height);
            try {
                // The palette is built from the decoded bitmap against the app's eight targets.
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmap.a()).a().a(PaletteTargets.LIGHT_VIBRANT).a(PaletteTargets.VIBRANT).a(PaletteTargets.DARK_VIBRANT).a(PaletteTargets.LIGHT_MUTED).a(PaletteTargets.MUTED).a(PaletteTargets.DARK_MUTED).a(PaletteTargets.LIGHT_NEUTRAL).a(PaletteTargets.DARK_NEUTRAL).b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // Nothing matched the targets; generate again without any targets.
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmap.a()).a().a(PaletteTargets.LIGHT_VIBRANT).a(PaletteTargets.VIBRANT).a(PaletteTargets.DARK_VIBRANT).a(PaletteTargets.LIGHT_MUTED).a(PaletteTargets.MUTED).a(PaletteTargets.DARK_MUTED).a(PaletteTargets.LIGHT_NEUTRAL).a(PaletteTargets.DARK_NEUTRAL);
                    // Removing the targets from the builder lets the second pass run without them.
                    builder.a.clear();
                    palette = builder.b();
                }
                return new c_2<>(palette);
            } finally {
                // The bitmap resource is released even when palette building throws.
                bitmap.c();
            }
        } else if (byteStream.read() == 0) {
            return this.paletteDecoder.a(byteStream, width, height);
        } else {
            // Since the first read and this one see the same byte, reaching here means the stream
            // changed between them.
            throw new IOException("Cannot read palette magic.");
        }
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
