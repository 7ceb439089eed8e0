/*
 * Adds three hooks for subclasses to Section: a layout resource id, an enabled flag and a bind
 * step given the activity and a view.
 */
package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.view.View;

public abstract class SectionProvider implements Section {
    protected abstract int getLayoutId();

    protected abstract boolean isEnabled();

    protected abstract boolean bind(Activity activity, View view);
}
