/*
 * Robolectric tests that start the app against the local feed server and check what reaches the
 * content provider and the screen: first load, refresh from the menu and by pull, refresh on
 * resume, duplicate channel inserts, failing feeds, removal of stale entries and date parsing.
 * FeedServerTest starts a fresh server before each test and stops it after. Most tests begin with
 * StartApp.showFeed, which launches the activity, runs the services it started and waits for rows.
 * The private helpers query or update the provider directly through the application's
 * ContentResolver.
 */
package com.mivorio.dev712252.app781562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FeedLoadingTest extends FeedServerTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The sample feed with one text replaced, as a file beside the sample's images.
     */
    static File changedFeed(String from, String to) throws Exception {
        String rss = new String(Files.readAllBytes(StartApp.SAMPLE_FEED.toPath()), "UTF-8");
        // The copy goes in the sample's own directory because FeedServer looks up images beside
        // whichever feed it serves, so the changed feed still gets its pictures.
        File feed = File.createTempFile("feed", ".rss", StartApp.SAMPLE_FEED.getParentFile());
        feed.deleteOnExit();
        // String.replace changes every occurrence of the text, not just the first.
        Files.write(feed.toPath(), rss.replace(from, to).getBytes("UTF-8"));
        return feed;
    }

    private String lastUpdate() {
        Cursor cursor = resolver.query(RssContract.ChannelsContract.CONTENT_URI, null, null, null, null);
        // Reads last_update from the first channel row the cursor returns.
        cursor.moveToFirst();
        String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
        cursor.close();
        return lastUpdate;
    }

    private int entryCount() {
        Cursor cursor = resolver.query(RssContract.EntriesContract.CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private void clearLastUpdate() {
        ContentValues values = new ContentValues();
        // No selection is given, so every channel row loses its last update; the resume test shows
        // that a resume then starts the refresh service again.
        values.put("last_update", "");
        resolver.update(RssContract.ChannelsContract.CONTENT_URI, values, null, null);
    }

    @Test
    public void launchShowsTheFeedsRowsAndSetsTheLastUpdate() throws Exception {
        Activity activity = StartApp.showFeed().get();
        // The sample feed gives three rows, and the first is titled Red barn.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("Red barn", FeedListTest.row(activity, 0).title.getText().toString());
        assertNotNull(HttpDateUtils.parse(lastUpdate()));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void menuRefreshAndPullFetchTheChangedFeed() throws Exception {
        Activity activity = StartApp.showFeed().get();
        // The feed is swapped before the refresh, so the service fetches the changed text.
        server.setFeed(changedFeed("Red barn", "Red barn in snow"));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        StartApp.runServices();
        // waitFor returns false on timeout instead of failing, so the assert that follows is what
        // makes the test fail.
        StartApp.waitFor(() -> "Red barn in snow".equals(FeedListTest.row(activity, 0).title.getText().toString()));
        assertEquals("Red barn in snow", FeedListTest.row(activity, 0).title.getText().toString());

        server.setFeed(changedFeed("Red barn", "Red barn at night"));
        // The pull gesture is not simulated; the refresh listener is read from
        // SwipeRefreshLayout's private field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_container))).onRefresh();
        StartApp.runServices();
        StartApp.waitFor(() -> "Red barn at night".equals(FeedListTest.row(activity, 0).title.getText().toString()));
        assertEquals("Red barn at night", FeedListTest.row(activity, 0).title.getText().toString());
    }

    @Test
    public void resumeRefreshesOnlyAfterFiveMinutesOrAnUnfinishedRefresh() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.showFeed();
        // Right after a fresh load the last update is recent, so this resume starts no service.
        controller.pause().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        clearLastUpdate();
        controller.pause().resume();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void insertingAKnownChannelLinkGivesTheSameRow() {
        ContentValues values = new ContentValues();
        values.put("link", "http://example.org/feed.rss");
        Uri first = resolver.insert(RssContract.ChannelsContract.CONTENT_URI, values);
        // Inserting a link that is already stored gives back the existing row's Uri instead of
        // adding a second row.
        assertEquals(first, resolver.insert(RssContract.ChannelsContract.CONTENT_URI, values));
    }

    @Test
    public void aMalformedOrUnreachableFeedKeepsTheEntriesAndEndsTheRefresh() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.showFeed();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) controller.get().findViewById(R.id.swipe_container);
        // An item left open where the channel should close makes the XML malformed.
        server.setFeed(changedFeed("</channel>", "<item><title>Cut"));
        // The first pass fetches the malformed feed; the server is stopped at its end, so the
        // second pass finds it unreachable. Both passes must keep the three entries, end the
        // refresh and write a parseable last update.
        for (int i = 0; i < 2; i++) {
            clearLastUpdate();
            controller.pause().resume();
            StartApp.runServices();
            assertEquals(3, entryCount());
            assertFalse(swipe.isRefreshing());
            assertNotNull(HttpDateUtils.parse(lastUpdate()));
            server.stop();
        }
    }

    @Test
    public void entriesThatLeftTheFeedAreRemovedOnlyWhenAsked() throws Exception {
        StartApp.showFeed();
        // The item linked to 1003 now has a 1004 link and counts as a new entry. Kept, the old
        // entry makes four; with removal, the 1003 entry goes and three remain.
        server.setFeed(changedFeed("<link>http://www.flickr.com/photos/sample/1003/</link>", "<link>http://www.flickr.com/photos/sample/1004/</link>"));
        for (boolean remove : new boolean[] {false, true}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class)
                .putExtra("URL", RuntimeEnvironment.getApplication().getString(R.string.Flickr6854_rss_feed_url))
                .putExtra("CHANNEL_ID", 1L)
                .putExtra("MEDIA_SUPPORT", true)
                .putExtra("REMOVE_ITEMS_NOT_IN_FEED", remove);
            // The service is built from this intent directly, so the test sets the removal flag
            // itself.
            Robolectric.buildIntentService(RssService.class, intent).create().handleIntent().destroy();
            assertEquals(remove ? 3 : 4, entryCount());
        }
    }

    @Test
    public void datesInRfc822ParseAndOtherFormsGiveNull() {
        Calendar expected = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // clear() resets every field, milliseconds included, so the Date matches exactly.
        expected.clear();
        expected.set(2026, Calendar.DECEMBER, 8, 10, 15, 0);
        assertEquals(expected.getTime(), DateParser.parse("Tue, 08 Dec 2026 10:15:00 -0000"));
        // 10:15 at +0100 is 09:15 GMT, one hour (3600000 ms) before the expected time.
        assertEquals(new Date(expected.getTimeInMillis() - 3600000L), HttpDateUtils.parse("Tue, 08 Dec 2026 10:15:00 +0100"));
        assertNull(HttpDateUtils.parse("2026-12-08 10:15"));
    }
}
