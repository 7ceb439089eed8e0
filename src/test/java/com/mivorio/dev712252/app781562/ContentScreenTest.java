/*
 * Robolectric tests of the entry content screen, RSSClassicContentActivity. They cover its pager
 * pages, sharing, the download and wallpaper items with the download-complete receiver, up
 * navigation, the refresh item, and sideways scrolling between ExtendedWebView and WebViewPager.
 * open reaches the screen the way a user does: it taps a feed row and starts the activity from the
 * intent that tap produced, so position and extras come from the list. LegacyMediaStore answers
 * media store calls with fixed results, and WideWebView fixes a web view's scroll metrics.
 */
package com.mivorio.dev712252.app781562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest extends FeedServerTest {

    /**
     * Taps a row of the launcher screen and opens the content screen it asks for.
     */
    private static RSSClassicContentActivity open(int position, boolean openLinkInApp) throws Exception {
        Activity list = StartApp.showFeed().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list);
        // Scrolling and idling first make the list bind a holder, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rows.scrollToPosition(position);
        StartApp.idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // OPEN_LINK_IN_APP is added on top of the intent the row tap produced, so each test
        // chooses whether pages load their link.
        Intent intent = shadowOf(list).getNextStartedActivity().putExtra("OPEN_LINK_IN_APP", openLinkInApp);
        return Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
    }

    private static View page(RSSClassicContentActivity activity) {
        // Asking the adapter for the current item yields the page fragment whose view the
        // assertions read.
        Fragment fragment = (Fragment) activity.pager.getAdapter().instantiateItem(activity.pager, activity.pager.getCurrentItem());
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static DownloadManager.Request download(Activity activity, int item, int status) {
        shadowOf(activity).clickMenuItem(item);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver stores its enqueued download id in these shared preferences. 0 is returned
        // when no id was saved.
        long id = activity.getSharedPreferences("PhotoWallpaperReceiver.prefs", 0).getLong("PhotoWallpaperReceiver.Enqueue.ID", 0);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        // The shadow's status is what the receiver finds when it looks the download up after the
        // broadcast.
        shadowOf(request).setStatus(status);
        // The completion broadcast is sent by hand with the stored id, in the form the download
        // manager sends it.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        StartApp.idle();
        return request;
    }

    @Test
    public void thePagerOpensAtTheTappedEntryAndSwipesToTheNext() throws Exception {
        // Position 1 is the feed's second entry, titled "Green hills".
        RSSClassicContentActivity activity = open(1, false);
        assertEquals("RSS Photo Feed", activity.getSupportActionBar().getSubtitle());
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity);
        assertEquals("Green hills", text(page, R.id.title));
        // The expected date is the same relative formatting of the item's pubDate, computed at run
        // time, so the test does not depend on the day it runs.
        assertEquals(HttpDateUtils.formatRelative(HttpDateUtils.parse("Mon, 07 Dec 2026 16:40:00 -0000"), new java.util.Date()),
            text(page, R.id.date));
        // Without OPEN_LINK_IN_APP the fragment renders the summary with loadDataWithBaseURL, and
        // the shadow keeps the last data passed to it.
        String html = shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Hills after the rain.") && html.contains("green.png"));

        // Item 2 is the next entry, so the pager lists entries in the same order as the feed list.
        activity.pager.setCurrentItem(2);
        StartApp.idle();
        assertEquals("Blue lake", text(page(activity), R.id.title));
    }

    @Test
    public void shareOffersTheEntrysLink() throws Exception {
        RSSClassicContentActivity activity = open(1, false);
        shadowOf(activity).clickMenuItem(R.id.share);
        // The share item starts a chooser whose EXTRA_INTENT is the SEND intent: the subject is
        // the entry's title and the text is its link.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Green hills", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.flickr.com/photos/sample/1002/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCompletedDownloadOfTheMediaLinkIsReported() throws Exception {
        RSSClassicContentActivity activity = open(0, false);
        DownloadManager.Request request = download(activity, R.id.download, DownloadManager.STATUS_SUCCESSFUL);
        // The request must download the media link of row 0.
        assertEquals("http://farm1.staticflickr.com/1/red.png", shadowOf(request).getUri().toString());
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The device's media store as an app on legacy storage sees it: it takes a file by its path.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // An empty cursor means any lookup of an existing image finds no row.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The wallpaper test expects this 7 back in the ATTACH_DATA intent's data.
            return ContentUris.withAppendedId(uri, 7);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void setAsWallpaperEndsInTheAttachDataChooser() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the app's media store calls to
        // LegacyMediaStore.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        RSSClassicContentActivity activity = open(0, false);
        download(activity, R.id.set_wallpaper, DownloadManager.STATUS_SUCCESSFUL);
        // The chooser is started from the application context, not the activity, so it is read
        // from the application's shadow.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attached data must be the URI LegacyMediaStore.insert returned: the external images
        // URI with id 7.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), attach.getData());
    }

    @Test
    public void homeStartsTheUpIntent() throws Exception {
        RSSClassicContentActivity activity = open(0, false);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Flickr6854.class.getName(), up.getComponent().getClassName());
        // HomeAsUp set to true marks the started intent as up navigation.
        assertTrue(up.getBooleanExtra("HomeAsUp", false));
    }

    @Test
    public void theRefreshItemNeedsAnInAppLinkThatIsNotEmpty() throws Exception {
        // Without OPEN_LINK_IN_APP there is no refresh item. With it, the item appears while the
        // entry's link is set.
        assertNull(shadowOf(open(0, false)).getOptionsMenu().findItem(R.id.refresh));
        assertNotNull(shadowOf(open(0, true)).getOptionsMenu().findItem(R.id.refresh));

        ContentValues values = new ContentValues();
        values.put("link", "");
        // With no selection the update sets the link of every entry to "". An empty link must hide
        // the item just as a missing one does.
        RuntimeEnvironment.getApplication().getContentResolver().update(RssContract.EntriesContract.CONTENT_URI, values, null, null);
        assertNull(shadowOf(open(0, true)).getOptionsMenu().findItem(R.id.refresh));

        // putNull replaces the empty string in the same values, so this update sets every link to
        // SQL NULL.
        values.putNull("link");
        RuntimeEnvironment.getApplication().getContentResolver().update(RssContract.EntriesContract.CONTENT_URI, values, null, null);
        assertNull(shadowOf(open(0, true)).getOptionsMenu().findItem(R.id.refresh));
    }

    @Test
    public void theReceiverIgnoresFailedAndUnsavedDownloads() throws Exception {
        // A completion broadcast without a download id must be ignored. A failed download must
        // show no toast and start nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        StartApp.idle();
        download(open(0, false), R.id.download, DownloadManager.STATUS_FAILED);
        assertEquals(0, ShadowToast.shownToastCount());
        // A null result means no activity was started on the application by either broadcast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * An ExtendedWebView whose content is 200 pixels wide in a 100 pixel view.
     */
    private static final class WideWebView extends ExtendedWebView {
        /**
         * offset is set by each test. range defaults to 200 and the extent is fixed at 100, so the
         * content is 100 pixels wider than the view.
         */
        int offset;
        int range = 200;

        WideWebView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected int computeHorizontalScrollOffset() {
            return offset;
        }

        @Override
        protected int computeHorizontalScrollRange() {
            return range;
        }

        @Override
        protected int computeHorizontalScrollExtent() {
            return 100;
        }
    }

    @Test
    public void theWebViewScrollsFirstAndThePageTurnsAtItsEdge() {
        WebViewPager pager = new WebViewPager(RuntimeEnvironment.getApplication(), null);
        WideWebView web = new WideWebView();
        // WebViewPager passes -dx to canScrollHorizontallyInDirection. With dx -10 the view is
        // asked about direction +10: at offset 0 it can move, so the pager lets it scroll. At
        // offset 99 it cannot, so the page turns. dx 10 asks about direction -10, which is still
        // possible at 99.
        assertTrue(pager.canScroll(web, true, -10, 0, 0));
        web.offset = 99;
        assertFalse(pager.canScroll(web, true, -10, 0, 0));
        assertTrue(pager.canScroll(web, true, 10, 0, 0));
    }

    @Test
    public void theWebViewsEdgeIsItsLastPixel() {
        WideWebView web = new WideWebView();
        // At offset 0 nothing lies to the left.
        assertFalse(web.canScrollHorizontallyInDirection(-1));
        web.offset = 98;
        assertTrue(web.canScrollHorizontallyInDirection(1));
        web.offset = 99;
        // The rightmost offset is 99, range minus extent minus 1, so at 98 the view can still move
        // right and at 99 it cannot.
        assertFalse(web.canScrollHorizontallyInDirection(1));
        assertTrue(web.canScrollHorizontallyInDirection(-1));
        web.range = 100;
        // Once range equals the extent, offset 99 reports no room to the left either.
        assertFalse(web.canScrollHorizontallyInDirection(-1));
    }
}
