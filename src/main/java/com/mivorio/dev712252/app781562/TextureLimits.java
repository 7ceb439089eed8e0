package com.mivorio.dev712252.app781562;

/**
 * The largest bitmap the hardware canvas draws, as MaxTextureSizeLinearLayout last read it.
 */
final class TextureLimits {
    /**
     * Both stay 0 until set; being static, they hold one value for the whole process.
     */
    static int maxWidth;
    static int maxHeight;
}
