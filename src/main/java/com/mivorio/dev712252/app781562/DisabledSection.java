/*
 * A SectionProvider whose overrides are all inert: getLayoutId returns 0, isEnabled returns false,
 * and bind and attach return false and leave their arguments untouched.
 */
package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledSection extends SectionProvider {
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean bind(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean attach(Activity activity, ViewGroup group, int listLevel) {
        return false;
    }
}
