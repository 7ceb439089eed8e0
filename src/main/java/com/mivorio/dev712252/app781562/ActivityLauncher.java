/*
 * Helpers that take the calling activity and read everything from it, keeping no state of their
 * own. They build a relaunch intent for screens named in the activity_000_classes array, start an
 * intent, handle the Up action, and show an about dialog with the installed version name.
 */
package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class ActivityLauncher {
    /**
     * The launch intent of an activity listed in activity_000_classes, or null for any other.
     */
    static Intent getLauncher(Activity activity) {
        String name = activity.getClass().getName();
        // Each listed entry is a class name relative to the application's package name, so an
        // entry "Main" matches only a class named <package>.Main.
        for (String listed : activity.getResources().getStringArray(R.array.activity_000_classes)) {
            if (name.equals(activity.getPackageName() + "." + listed)) {
                return new Intent(activity, activity.getClass());
            }
        }
        return null;
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Starts the screen's UP_INTENT extra, or finishes it when it has none.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent upIntent = activity.getIntent().getParcelableExtra("UP_INTENT");
        if (upIntent != null) {
            activity.startActivity(upIntent);
        } else {
            activity.finish();
        }
        // Both branches return true, so the menu event counts as handled.
        return true;
    }

    static boolean showAbout(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info lookup fails, the version falls back to an empty string and the
            // dialog still shows.
            version = "";
        }
        new AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(activity.getString(R.string.about_version, version))
            .setPositiveButton(android.R.string.ok, null)
            .show();
        return true;
    }
}
