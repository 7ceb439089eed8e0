/*
 * Static helpers for activity menus: the home and about items are routed to ActivityLauncher, and
 * an activity title is looked up by index in a string-array resource.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class MenuHelper {
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return ActivityLauncher.navigateUp(activity);
            case R.id.about:
                return ActivityLauncher.showAbout(activity);
            default:
                return false;
        }
    }

    static String getActivityTitle(Context context, int index) {
        String[] titles = context.getResources().getStringArray(R.array.activity_000_titles);
        // A null array or an out-of-range index gives "", e.g. index 5 with three titles.
        return (titles == null || index < 0 || index >= titles.length) ? "" : titles[index];
    }
}
