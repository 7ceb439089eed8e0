package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.content.res.TypedArray;

final class ThemeUtils {
    /**
     * The colour of a theme attribute, or 0 when the theme has none.
     */
    static int resolveColor(Context context, int attr) {
        // The TypedArray is recycled right after the read and must not be used again.
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        // A colour resolving to 0, transparent black, cannot be told apart from a missing
        // attribute.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }
}
