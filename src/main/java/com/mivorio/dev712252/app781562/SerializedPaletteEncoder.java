/*
 * Glide encoder that stores a Palette with Java serialization by wrapping it in a PaletteHolder,
 * the form SerializedPaletteDecoder reads back; an IOException gives false.
 */
package com.mivorio.dev712252.app781562;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    @Override
    public final boolean encode(Object resource, OutputStream outputStream) {
        return writePalette((com.bumptech.glide.load.engine.Resource) resource, outputStream);
    }

    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> resource, OutputStream os) {
        PaletteHolder holder = new PaletteHolder(resource.get());
        try {
            ObjectOutputStream output = new ObjectOutputStream(os);
            output.writeObject(holder);
            // flush pushes ObjectOutputStream's buffered data into os; the stream is left open
            // because closing it would also close os.
            output.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
