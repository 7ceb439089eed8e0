/*
 * Glide decoder that reads a serialized PaletteHolder from a stream and returns its Palette. The
 * ObjectInputStream checks every class name in resolveClass before loading it and rejects any name
 * outside java.*, PaletteHolder's package or the Palette library's package; the object read must
 * also be a PaletteHolder. Every failure, a rejected class included, comes out as an IOException
 * with the cause attached.
 */
package com.mivorio.dev712252.app781562;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {
    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object inputStream, int width, int height) throws IOException {
        return readPalette((InputStream) inputStream);
    }

    private static com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream input = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isPaletteClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in palette stream");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object value = input.readObject();
            if (!(value instanceof PaletteHolder)) {
                throw new InvalidClassException("Unexpected palette stream content");
            }
            PaletteHolder holder = (PaletteHolder) value;
            return new SimpleResource<>(holder.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    /**
     * Array brackets are stripped first: "[I" has one dimension and element "I", a primitive, so
     * it passes; "[[Ljava.lang.String;" becomes "java.lang.String" and passes by the java. prefix.
     */
    private static boolean isPaletteClass(String name) {
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[') {
            dims++;
        }
        String element = name.substring(dims);
        if (dims > 0) {
            if (element.length() == 1) {
                return true;
            }
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        return element.startsWith("java.")
                || element.startsWith(packagePrefix(PaletteHolder.class))
                || element.startsWith(packagePrefix(androidx.palette.graphics.Palette.class));
    }

    /**
     * Package name with its trailing dot, e.g. "androidx.palette.graphics." for Palette, so nested
     * classes such as Palette$Swatch also match.
     */
    private static String packagePrefix(Class<?> type) {
        String name = type.getName();
        return name.substring(0, name.lastIndexOf('.') + 1);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
