package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class WebLauncher {
    /**
     * A chooser for sharing the app as text.
     */
    static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        // Wrapped in a chooser, so the user picks an app each time, even with a default set.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

    /**
     * Views the link in a browser; throws ActivityNotFoundException when there is none.
     */
    static void open(Context context, String link) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
