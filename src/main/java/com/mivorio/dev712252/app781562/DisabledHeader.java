/*
 * A SectionProvider with no effect: layout id 0, isEnabled false, and bind and attach each return
 * false without touching the activity, view or group passed in.
 */
package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledHeader extends SectionProvider {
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
