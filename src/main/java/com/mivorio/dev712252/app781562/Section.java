package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A part of a screen that adds itself to a view group.
 */
public interface Section {
    boolean attach(Activity activity, ViewGroup group, int listLevel);
}
