package com.mivorio.dev712252.app781562;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializes the palette wrapped in a PaletteHolder, for SerializedPaletteDecoder to read back.
 */
public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {
    @Override
    public final boolean a(Object resource, OutputStream outputStream) {
        return writePalette((com.bumptech.glide.load.b.l) resource, outputStream);
    }

    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        PaletteHolder holder = new PaletteHolder(resource.a());
        try {
            ObjectOutputStream output = new ObjectOutputStream(os);
            output.writeObject(holder);
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
