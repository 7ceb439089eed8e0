/*
 * Converts dp to pixels by display density and rounds: at density 1.5, 3 dp gives 5 px.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;

final class DisplayUtils {
    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
