/*
 * Glide decoder that produces a Palette from either of two inputs. It peeks the first byte: a zero
 * means a palette written after PaletteBitmapEncoder's marker, so the marker is consumed and the
 * rest goes to the wrapped palette decoder. Any other byte means image data, which the bitmap
 * decoder turns into a Bitmap that is reduced to a palette over eight PaletteTargets targets and
 * then released. The peek needs mark and reset, so a stream without mark support is buffered
 * first.
 */
package com.mivorio.dev712252.app781562;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder {
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, androidx.palette.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, androidx.palette.graphics.Palette> paletteDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object inputStream, int width, int height) throws IOException {
        return decodePalette((InputStream) inputStream, width, height);
    }

    /**
     * width and height are passed straight through to whichever decoder runs.
     */
    private com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> decodePalette(InputStream inputStream, int width, int height) throws IOException {
        boolean isBitmap;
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
        // Rewinding puts the peeked byte back so the bitmap decoder sees the whole image.
        byteStream.reset();
        if (isBitmap) {
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmap = this.bitmapDecoder.decode(byteStream, width, height);
            try {
                // clearTargets removes the builder's default targets so only these eight are
                // matched.
                androidx.palette.graphics.Palette palette = new androidx.palette.graphics.Palette.Builder(bitmap.get()).clearTargets().addTarget(PaletteTargets.LIGHT_VIBRANT).addTarget(PaletteTargets.VIBRANT).addTarget(PaletteTargets.DARK_VIBRANT).addTarget(PaletteTargets.LIGHT_MUTED).addTarget(PaletteTargets.MUTED).addTarget(PaletteTargets.DARK_MUTED).addTarget(PaletteTargets.LIGHT_NEUTRAL).addTarget(PaletteTargets.DARK_NEUTRAL).generate();
                if (Collections.unmodifiableList(palette.getSwatches()).isEmpty()) {
                    // Nothing matched the targets; generate again without any targets.
                    androidx.palette.graphics.Palette.Builder builder = new androidx.palette.graphics.Palette.Builder(bitmap.get()).clearTargets().addTarget(PaletteTargets.LIGHT_VIBRANT).addTarget(PaletteTargets.VIBRANT).addTarget(PaletteTargets.DARK_VIBRANT).addTarget(PaletteTargets.LIGHT_MUTED).addTarget(PaletteTargets.MUTED).addTarget(PaletteTargets.DARK_MUTED).addTarget(PaletteTargets.LIGHT_NEUTRAL).addTarget(PaletteTargets.DARK_NEUTRAL);
                    builder.clearTargets();
                    palette = builder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap resource is released even when palette generation throws; only the
                // palette is returned.
                bitmap.recycle();
            }
        } else if (byteStream.read() == 0) {
            return this.paletteDecoder.decode(byteStream, width, height);
        } else {
            throw new IOException("Cannot read palette magic.");
        }
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
