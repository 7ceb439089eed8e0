/*
 * Base content screen. onCreate applies a theme from the intent before super.onCreate and sets up
 * the action bar and tabs. When the subclass uses a pager, it queries the channel's entries,
 * publishes that cursor through ItemCursorHolder and opens the pager at the tapped position. The
 * menu handlers read the current entry from the shared cursor at the pager's position: share sends
 * title and link, while download and set-wallpaper enqueue the media link with DownloadManager and
 * record the job with PhotoWallpaperReceiver. onDestroy clears the shared cursor only if it is
 * still this screen's, then closes its own cursor.
 */
package com.mivorio.dev712252.app781562;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base content screen: pages through the entries of one channel, starting at the tapped one, with
 * share, download and set-as-wallpaper for the current entry.
 */
public abstract class RSSContentActivity extends MivorioActivity implements ActionBar.TabListener {
    protected ViewPager pager;
    /**
     * Pages show the entry's link itself, and can load it again.
     */
    protected boolean canRefresh;
    private CursorPagerAdapter pagerAdapter;
    private Cursor cursor;

    protected abstract void onCreateContent(Bundle savedInstanceState);

    protected abstract boolean showsHeader();

    protected abstract CursorPagerAdapter createPagerAdapter();

    protected abstract ViewPager getPager();

    protected abstract int getMenuResId();

    public abstract String[] getTabTitles();

    protected abstract boolean usesPager();

    protected abstract void setLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The theme has to be set before super.onCreate builds the screen with it, and 0 keeps the
        // theme the activity already has.
        int theme = intent.getIntExtra("ThemeResourceId", 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        canRefresh = intent.getBooleanExtra("OPEN_LINK_IN_APP", false);
        setLayout();

        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        if (!showsHeader()) {
            bar.hide();
        }
        String[] tabs = getTabTitles();
        // Tabs are added only when the subclass supplies titles, and tab n selects page n through
        // onTabSelected.
        if (tabs.length > 0) {
            bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            for (String tab : tabs) {
                bar.addTab(bar.newTab().setText(tab).setTabListener(this));
            }
        }

        if (usesPager()) {
            pager = getPager();
            pagerAdapter = createPagerAdapter();
            pager.setAdapter(pagerAdapter);
            // Entries are filtered by the CHANNELID extra, and a missing extra queries channel -1.
            cursor = getContentResolver().query(RssContract.EntriesContract.LIST_CONTENT_URI, RssContract.EntriesContract.PROJECTION,
                "channel_id = ?", new String[] {Long.toString(intent.getLongExtra("CHANNELID", -1L))}, null);
            // The menu handlers read the cursor from ItemCursorHolder, not from the field, so it
            // is published here.
            ItemCursorHolder.set(cursor);
            pagerAdapter.swapCursor(cursor);
            // The adapter holds the cursor before the position is set, so the requested page
            // exists, and false jumps there without a scroll animation.
            pager.setCurrentItem(intent.getIntExtra("POSITION", 0), false);
            // The refresh item depends on the current entry's link.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    supportInvalidateOptionsMenu();
                }
            });
        }
        // Runs last, so the subclass finds the pager and cursor already set up.
        onCreateContent(savedInstanceState);
    }

    @Override
    protected String getActivitySubtitle() {
        return getIntent().getStringExtra("FEED_LIST_ACTIVITY_TITLE");
    }

    /**
     * The entry's summary, else its description, else its content.
     */
    protected final String getSummary(Cursor cursor) {
        // Columns are tried in order and empty values skipped, so "" comes back when all three are
        // null or empty, and a cursor lacking any of these columns throws.
        for (String column : new String[] {"summary", "description", "content"}) {
            String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuResId(), menu);
        // Download and set-wallpaper show only when their intent extras are true, and they are
        // hidden by default.
        menu.findItem(R.id.download).setVisible(getIntent().getBooleanExtra("PHOTO_DOWNLOAD", false));
        menu.findItem(R.id.set_wallpaper).setVisible(getIntent().getBooleanExtra("PHOTO_WALLPAPER", false));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reads the shared cursor, which is this screen's own while no later screen has replaced
        // it.
        Cursor entry = ItemCursorHolder.get();
        switch (item.getItemId()) {
            case R.id.refresh:
                ((RSSContentFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem())).reload();
                return true;
            case R.id.share:
                // Cursor rows line up with pager positions, because each page was made from the
                // same cursor's row.
                entry.moveToPosition(pager.getCurrentItem());
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, entry.getString(entry.getColumnIndexOrThrow("title")));
                send.putExtra(Intent.EXTRA_TEXT, entry.getString(entry.getColumnIndexOrThrow("link")));
                startActivity(Intent.createChooser(send, getString(R.string.share_using)));
                return true;
            case R.id.download:
            case R.id.set_wallpaper:
                entry.moveToPosition(pager.getCurrentItem());
                Uri media = Uri.parse(entry.getString(entry.getColumnIndexOrThrow("media_link")));
                DownloadManager.Request request = new DownloadManager.Request(media);
                // The file goes to the public Pictures directory under the URL's last path
                // segment, so .../photo.jpg is saved as photo.jpg.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, media.getLastPathSegment());
                // Both items download the same way, and only the flag passed with the id tells
                // them apart.
                long id = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                // The receiver finishes the job when the download completes.
                PhotoWallpaperReceiver.savePendingDownload(this, id, item.getItemId() == R.id.set_wallpaper);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later screen may have replaced the shared cursor, so only this screen's own is
        // cleared.
        if (ItemCursorHolder.get() == cursor) {
            ItemCursorHolder.set(null);
        }
        // The field stays null when the screen does not use the pager.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // Tab index n selects page n.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }
}
