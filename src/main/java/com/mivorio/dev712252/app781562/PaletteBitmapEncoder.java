package com.mivorio.dev712252.app781562;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a palette for the cache, with a 0 marker byte first so PaletteStreamDecoder takes the
 * palette path.
 */
public class PaletteBitmapEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteBitmapEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public final boolean a(Object palette, OutputStream outputStream) {
        return encodeResource((com.bumptech.glide.load.b.l) palette, outputStream);
    }

    private boolean encodeResource(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        try {
            // Zero marker byte tells the decoder a palette follows.
            os.write(0);
            return this.paletteEncoder.a(resource, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }
}
