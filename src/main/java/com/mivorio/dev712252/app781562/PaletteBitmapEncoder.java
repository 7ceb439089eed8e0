/*
 * Glide encoder that writes a cached Palette as one zero marker byte followed by whatever the
 * wrapped palette encoder writes. PaletteStreamDecoder peeks that first byte to tell this form
 * from raw image data. An IOException while writing gives false; otherwise the wrapped encoder's
 * own result is returned.
 */
package com.mivorio.dev712252.app781562;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<androidx.palette.graphics.Palette> paletteEncoder;

    public PaletteBitmapEncoder(com.bumptech.glide.load.ResourceEncoder<androidx.palette.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public final boolean encode(Object palette, OutputStream outputStream) {
        return encodeResource((com.bumptech.glide.load.engine.Resource) palette, outputStream);
    }

    private boolean encodeResource(com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> resource, OutputStream os) {
        try {
            // Zero marker byte tells the decoder a palette follows.
            os.write(0);
            return this.paletteEncoder.encode(resource, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }
}
