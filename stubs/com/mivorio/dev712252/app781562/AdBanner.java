package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: no ad SDK exists here, so every ad layout is left empty and hidden.
 */
public final class AdBanner {
    public static void load(Activity activity, LinearLayout layout) {
        hide(layout);
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
        hide(layout);
    }

    public static void showBanner() {
    }

    public static void refreshBanner() {
    }

    private static void hide(LinearLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
}
