package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Section that never shows: no layout, disabled, and every bind or attach reports false.
 */
public final class DisabledFooter extends SectionProvider {
    @Override // com.mivorio.dev712252.app781562.SectionProvider
    protected final int getLayoutId() {
        return 0;
    }

    @Override // com.mivorio.dev712252.app781562.SectionProvider
    protected final boolean isEnabled() {
        return false;
    }

    @Override // com.mivorio.dev712252.app781562.SectionProvider
    protected final boolean bind(Activity activity, View view) {
        return false;
    }

    @Override // com.mivorio.dev712252.app781562.SectionProvider
    public final boolean attach(Activity activity, ViewGroup group, int listLevel) {
        return false;
    }
}
