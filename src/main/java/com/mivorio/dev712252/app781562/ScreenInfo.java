/*
 * Answers two layout questions from the context's resources: the adaptive_columns boolean and the
 * display width in pixels.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;

final class ScreenInfo {
    static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
