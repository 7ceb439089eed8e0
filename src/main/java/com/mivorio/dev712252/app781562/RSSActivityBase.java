/*
 * Serves as the base screen that lists one RSS feed's entries and keeps them fresh. loadFeed
 * inserts a channel row for the subclass's feed URL and decides whether a refresh is due, using a
 * five-minute window kept in the channel's last_update column. When a refresh is due, it clears
 * that column, registers a response receiver and starts RssService. The broadcasts that receiver
 * catches drive the refresh indicator, and the final one writes a new last_update. A cursor loader
 * keyed on channelId feeds the list, and taps open entries in the way getOpenMode() selects.
 * Receivers are registered in onCreate and onResume and released in onPause, which also stops the
 * service.
 */
package com.mivorio.dev712252.app781562;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase extends MivorioRecyclerActivity
    implements LoaderManager.LoaderCallbacks, FeedAdapter.OnClickListener, FeedAdapter.OnLongClickListener {

    /**
     * Int constants for the ways a tapped entry can be opened, returned by subclasses from
     * getOpenMode().
     */
    public static final class OpenMode {
        public static final int APP_VIEW = 1;
        public static final int WEB_VIEW = 2;
        public static final int BROWSER_VIEW = 3;

        private static final int[] VALUES = {
            APP_VIEW,
            WEB_VIEW,
            BROWSER_VIEW
        };

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected OpenMode() {

        }
    }


    /**
     * Reacts to the service's progress broadcasts for this screen's feed, and on the final one
     * ends the refresh and records its time.
     */
    public class RSSResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            boolean starting = intent.getBooleanExtra("STARTING", false);
            // A FEED_STARTING action shows the indicator for any feed, while other actions must
            // carry this screen's URL.
            if (intent.getAction().equals("com.mivorio.dev712252.app781562.intent.action.FEED_STARTING")) {
                showRefreshing();
            } else if (url != null && url.equals(feedUrl)) {
                if (starting) {
                    showRefreshing();
                } else {
                    // Stop progress
                    stopRefreshing();
                    // Unregistering here clears responseReceiver, which lets the next loadFeed
                    // call start a refresh again.
                    unregisterResponseReceiver();

                    String lastUpdate = HttpDateUtils.nowString();
                    // Set last update time in database
                    ContentResolver resolver = RSSActivityBase.this.getContentResolver();
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("last_update", lastUpdate);
                    // Writing last_update starts the five-minute window that loadFeed checks
                    // before refreshing again.
                    resolver.update(RssContract.ChannelsContract.CONTENT_URI,
                            updateValues,
                            BaseColumns._ID + "=?",
                            new String[]{channelId + ""});
                }
            }
        }
    }

    /**
     * Shows the refresh indicator when a FEED_STARTING broadcast names this screen's feed.
     */
    public class RSSStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            if (url != null && url.equals(feedUrl)) {
                showRefreshing();
            }
        }

    }

    /**
     * Non-null while a refresh is in flight; loadFeed does nothing while it is set, so overlapping
     * service starts are avoided.
     */
    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;

    /**
     * This screen's feed URL; the receivers compare against this value.
     */
    private String feedUrl;

    /**
     * Stays -1 until loadFeed finds the channel row; the loader and the launch intents use this
     * value, so -1 matches no entries.
     */
    private long channelId = -1L;

    private void registerStartReceiver() {
        // The null check makes repeated calls harmless, since both onCreate and onResume call
        // this.
        if (startReceiver == null) {
            IntentFilter startFilter = new IntentFilter("com.mivorio.dev712252.app781562.intent.action.FEED_STARTING");
            startFilter.addCategory(Intent.CATEGORY_DEFAULT);

	        startReceiver = new RSSStartReceiver();
            registerReceiver(startReceiver, startFilter);
        }
    }

    /**
     * Null until onCreateOptionsMenu runs, so refresh state may have to wait for the menu.
     */
    private MenuItem refreshMenuItem;
    /**
     * Records a showRefreshing call made before the menu existed, so onCreateOptionsMenu can
     * expand the item later.
     */
    private boolean refreshing = false;
    protected abstract void onRefreshStopped();

    @Override
    public void onBackPressed() {
	    super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

        feedUrl = getFeedUrl();

        // Finds this class's position in the activity_000_classes array by comparing its full name
        // with the package name plus each entry; if no entry matches, the index stays -1.
        if (activityIndex == -1) {
            Resources resources = getResources();
            String[] activities = resources.getStringArray(R.array.activity_000_classes);

            String componentName = getClass().getName();
            int index = -1;
            for (int i = 0, len = activities.length; i < len; i++) {
                if (componentName.equals(getPackageName() + "." + activities[i])) {
                    index = i;
                    break;
                }
            }

            activityIndex = index;
        }

        registerStartReceiver();

        // loadFeed runs before initLoader so that channelId is set when onCreateLoader builds its
        // selection.
        loadFeed(false);

        if (feedUrl != null && !"".equals(feedUrl)) {
            LoaderManager lm = getSupportLoaderManager();

            lm.initLoader(1, null, this);
        }

        LinearLayout ll = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdBanner.load(this, ll);
    }

    /**
     * Does nothing while a refresh is in flight or when the feed URL is null or empty.
     */
    public final void loadFeed(boolean forced) {
        if (responseReceiver == null && feedUrl != null && !"".equals(feedUrl)) {
            // Add feed url to channels
            ContentResolver resolver = getContentResolver();

            // Add the channel
            ContentValues values = new ContentValues();
            values.put("title", feedUrl);
            values.put("link", feedUrl);

            // The channel row is inserted on every call, and the returned URI is used both to read
            // last_update and to obtain channelId.
            Uri newUri = resolver.insert(RssContract.ChannelsContract.CONTENT_URI, values);

            String nowString = HttpDateUtils.nowString();

            // If forced, or last update was not in last 5 minutes, refresh
            boolean loadFeed = forced;
            boolean parsed = true;
            Cursor cursor = resolver.query(newUri, null, null, null, null);
            // If the inserted row cannot be read back, parsed becomes false, and no refresh
            // starts.
            if (cursor != null && cursor.moveToFirst()) {
                channelId = ContentUris.parseId(newUri);
                // We have the row
                if (!forced) {
                    // An empty, missing or unparsable last_update forces a refresh.
                    String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
                    if (lastUpdate == null || "".equals(lastUpdate)) {
                        loadFeed = true;
                    } else {
                        Date lastUpdateDate = HttpDateUtils.parse(lastUpdate);
                        if (lastUpdateDate != null) {
                            // Move date forward 5 minutes
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(lastUpdateDate);
                            // For example, with last_update at 10:00 the compare time is 10:05: at
                            // 10:03 the compare result is positive and nothing loads, while at
                            // 10:06 it is negative and a refresh starts. If either date is null,
                            // compare stays -1 and a refresh also starts.
                            cal.add(Calendar.MINUTE, 5);
                            Date compareDate = cal.getTime();
                            Date nowDate = HttpDateUtils.parse(nowString);
                            int compare = -1;
                            if (compareDate != null && nowDate != null) {
                                compare = compareDate.compareTo(nowDate);
                            }
                            if (compare < 0) {
                                loadFeed = true;
                            }
                        } else {
                            loadFeed = true;
                        }
                    }
                }
                cursor.close();
            } else {
                parsed = false;
            }

            if (parsed) {
                if (loadFeed) {
                    if (!forced) {
                        // A forced refresh from the menu skips showProgress, which only shows for
                        // automatic loads.
                        showProgress();
                    }

                    // Register receiver
                    IntentFilter responseFilter = new IntentFilter("com.mivorio.dev712252.app781562.intent.action.FEED_PROCESSED");
                    responseFilter.addCategory(Intent.CATEGORY_DEFAULT);

	                responseReceiver = new RSSResponseReceiver();
                    registerReceiver(responseReceiver, responseFilter);

                    // Clear last update time in database
                    ContentValues updateValues = new ContentValues();
                    // Clearing last_update before starting the service means an interrupted
                    // refresh is retried on the next loadFeed, because an empty value always
                    // triggers a load.
                    updateValues.put("last_update", "");
                    resolver.update(RssContract.ChannelsContract.CONTENT_URI,
                        updateValues,
                        BaseColumns._ID + "=?",
                        new String[]{channelId + ""});

                    // Initiate loading of content via service
                    Intent intent = new Intent(this, RssService.class);
                    intent.putExtra("URL", feedUrl);
                    intent.putExtra("CHANNEL_ID", channelId);
                    intent.putExtra("MEDIA_SUPPORT", true);
                    intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
                    startService(intent);
                } else {
                    // With no refresh due, any leftover response receiver is released.
                    unregisterResponseReceiver();
                }
            } else {
                unregisterResponseReceiver();
            }
        }
    }

    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    int activityIndex = -1;

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = RssContract.EntriesContract.PROJECTION;

        // Shows only entries whose channel_id matches the current channelId.
        String selection = "channel_id = ?";
        String[] selectionArgs = new String[] {
            Long.toString(channelId)
        };

        // Load feed items for this feed
        return new android.support.v4.content.CursorLoader(this,
            RssContract.EntriesContract.CONTENT_URI,
            projection,
            selection,
            selectionArgs, null);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        Cursor cursor = (Cursor)data;

        switch (loader.getId()) {
            // Loader id 1 is the only one started in onCreate; any other id is ignored.
            case 1:
                setCursor(cursor);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        // Clears the adapter's cursor so it no longer holds the reset loader's data.
        setCursor(null);
    }

    @Override
    public final void onClick(Cursor cursor, int position) {
        // Negative positions are ignored.
        if (position >= 0) {
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

            Intent intent = null;

            switch(getOpenMode()) {
                // APP_VIEW and WEB_VIEW build the same intent, differing only in the
                // OPEN_LINK_IN_APP extra.
                case OpenMode.APP_VIEW:
                    intent = new Intent(this, getOpenActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OPEN_LINK_IN_APP", false);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("CHANNELID", channelId);
                    intent.putExtra("FEED_LIST_ACTIVITY_TITLE", MenuHelper.getActivityTitle(this, activityIndex));
                    intent.putExtra("SUPPRESS_ADMOB", false);
                    intent.putExtra("SUPPRESS_ADS", false);
                    intent.putExtra("UP_INTENT", getUpIntent());
                    intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                    intent.putExtra("ThemeResourceId", R.style.ActivityTheme_Flickr6854);
                    break;

                case OpenMode.WEB_VIEW:
                    intent = new Intent(this, getOpenActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OPEN_LINK_IN_APP", true);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("CHANNELID", channelId);
                    intent.putExtra("FEED_LIST_ACTIVITY_TITLE", MenuHelper.getActivityTitle(this, activityIndex));
                    intent.putExtra("SUPPRESS_ADMOB", false);
                    intent.putExtra("SUPPRESS_ADS", false);
                    intent.putExtra("UP_INTENT", getUpIntent());
                    intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                    intent.putExtra("ThemeResourceId", R.style.ActivityTheme_Flickr6854);
                    break;

                // BROWSER_VIEW opens the link directly and leaves intent null, so the launch step
                // below is skipped.
                case OpenMode.BROWSER_VIEW:
                    try {
                        WebLauncher.open(this, link);
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }

            // Launch content
            if (intent != null) {
                // onOpenIntent lets subclasses change the intent before it is launched.
                onOpenIntent(intent);
                try {
                    ActivityLauncher.launch(this, intent);
                } catch (ActivityNotFoundException ignored) {

                }
            }

        }
    }

    protected abstract void onOpenIntent(Intent intent);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        refreshMenuItem = menu.findItem(R.id.refresh);
        // A refresh that started before the menu existed is shown now that the item is available.
        if (refreshing) {
            showRefreshing();
        }

	    return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onLongClick(Cursor cursor, int position) {
        if (position >= 0) {
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // A non-empty link is shared with ": " appended after it; a null or empty link is
            // passed as it is.
            if (link != null && !link.equals("")) {
                link += ": ";
            }
            intent.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
        }
    }

    @Override
    protected final boolean isAdSupported() {
        return false;
    }

    protected abstract int getOpenMode();

    @Override
    protected final String getActivityTitle() {
        return getFeedTitle();
    }

    @Override
    protected final String getActivitySubtitle() {
        return getFeedDescription();
    }

    protected abstract String getFeedTitle();
    protected abstract String getFeedDescription();
    protected abstract String getFeedUrl();

    @Override
    protected void onDestroy() {
	    super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Receivers are released and the service stopped when the screen leaves the foreground;
        // onResume registers them again and reloads.
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }

        unregisterResponseReceiver();
        stopRefreshing();

        // Stop RSS service refresh if running
        Intent stopIntent = new Intent(this, RssService.class);
        // Stopping the service before its final broadcast leaves last_update empty, so the next
        // onResume triggers a refresh.
        stopService(stopIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerStartReceiver();

        loadFeed(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    protected final void showRefreshing() {
        // Expands the refresh item if the menu exists; otherwise it sets the flag so
        // onCreateOptionsMenu can do it later.
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
            refreshing = false;
        } else {
            refreshing = true;
        }
    }

    protected final void stopRefreshing() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
        }
        // onRefreshStopped is called even when no menu item exists.
        onRefreshStopped();
        refreshing = false;
    }

    protected abstract void showProgress();
    protected abstract Intent getUpIntent();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch(item.getItemId()) {
            // The refresh item forces a load, which bypasses the five-minute check.
            case R.id.refresh:
                loadFeed(true);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    protected abstract Class<?> getOpenActivityClass();
}
