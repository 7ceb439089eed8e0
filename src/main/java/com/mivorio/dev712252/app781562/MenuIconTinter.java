/*
 * Tints a menu item's icon in place: the icon is wrapped by DrawableCompat and mutated so the tint
 * doesn't spread to other users of the same drawable; null items and icons are skipped.
 */
package com.mivorio.dev712252.app781562;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                Drawable wrappedIcon = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(wrappedIcon.mutate(), color);
                item.setIcon(wrappedIcon);
            }
        }
    }
}
