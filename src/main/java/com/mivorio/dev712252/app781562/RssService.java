/*
 * Handles one feed refresh per intent on the IntentService's worker thread. It reads the URL, the
 * channel id and two flags, broadcasts a start, downloads and parses the feed, and writes the
 * result through the content resolver. The finished broadcast follows both after success and after
 * a caught I/O or XML error. parse returns the channel's values at index 0 and one set per item
 * after it. store depends on that order: it updates the channel row from element 0, then matches
 * each item to a stored entry to update it or insert a new one.
 */
package com.mivorio.dev712252.app781562;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Downloads an RSS 2.0 feed into its channel's rows, announcing the start and the end of the work
 * with FEED_STARTING and FEED_PROCESSED broadcasts.
 */
public class RssService extends IntentService {
    private static final String TAG = RssService.class.getSimpleName();

    public RssService() {
        // The name labels the worker thread that runs onHandleIntent.
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL");
        // -1 is the value used when the sender gave no CHANNEL_ID.
        long channelId = intent.getLongExtra("CHANNEL_ID", -1L);
        boolean mediaSupport = intent.getBooleanExtra("MEDIA_SUPPORT", false);
        boolean removeItemsNotInFeed = intent.getBooleanExtra("REMOVE_ITEMS_NOT_IN_FEED", false);

        sendBroadcast(new Intent("com.mivorio.dev712252.app781562.intent.action.FEED_STARTING")
            .putExtra("URL", url).putExtra("STARTING", true));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                // parse reads the whole stream before store writes anything, so a download or
                // parse error leaves the database unchanged.
                store(parse(in, mediaSupport), channelId, removeItemsNotInFeed);
            } finally {
                // disconnect in finally releases the connection whether store succeeds or throws.
                connection.disconnect();
            }
        } catch (IOException | XmlPullParserException e) {
            // The stored entries stay as they are; the finished broadcast still ends the refresh.
            Log.w(TAG, "Cannot load feed " + url, e);
        }
        sendBroadcast(new Intent("com.mivorio.dev712252.app781562.intent.action.FEED_PROCESSED")
            .putExtra("URL", url).putExtra("STARTING", false));
    }

    /**
     * Returns the channel's values first, then one set of values for each item.
     */
    private static List<ContentValues> parse(InputStream in, boolean mediaSupport) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces processed, getName returns local names. content:encoded therefore
        // arrives as "encoded" and media:thumbnail as "thumbnail".
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // A null encoding lets the parser take the encoding from the XML declaration or the byte
        // stream.
        parser.setInput(in, null);
        List<ContentValues> rows = new ArrayList<>();
        ContentValues channel = new ContentValues();
        rows.add(channel);
        ContentValues current = channel;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Closing an item switches the target back to the channel, so elements after it fill
            // the channel values again. This check comes before the START_TAG filter because it
            // acts on an end tag.
            if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                current = channel;
            }
            // Text and other end tags are skipped here, because each field's text is read with
            // nextText at its start tag.
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // current differs from channel only between an item's start and end tags.
            boolean item = current != channel;
            if ("item".equals(name)) {
                current = new ContentValues();
                rows.add(current);
            } else if ("title".equals(name) || "description".equals(name) || (item && "link".equals(name))) {
                current.put(name, parser.nextText());
            } else if (item && "pubDate".equals(name)) {
                current.put("pubdate", parser.nextText());
            } else if (item && "encoded".equals(name)) {
                current.put("content", parser.nextText());
            } else if (item && mediaSupport && ("content".equals(name) || "enclosure".equals(name))) {
                current.put("media_link", parser.getAttributeValue(null, "url"));
            } else if (item && mediaSupport && "thumbnail".equals(name)) {
                current.put("thumb", parser.getAttributeValue(null, "url"));
            }
        }
        // A document with neither items nor a channel title is refused. The thrown exception lands
        // in onHandleIntent's catch, so nothing is stored.
        if (rows.size() == 1 && !channel.containsKey("title")) {
            throw new XmlPullParserException("Not an RSS feed");
        }
        for (ContentValues row : rows.subList(1, rows.size())) {
            // Each item's summary starts as a copy of its description, null when the item had
            // none.
            row.put("summary", row.getAsString("description"));
        }
        return rows;
    }

    /**
     * Updates the channel, inserts new entries and updates known ones, matched by link, or for an item
     * without a link by its title among the entries without one.
     */
    private void store(List<ContentValues> rows, long channelId, boolean removeItemsNotInFeed) {
        ContentResolver resolver = getContentResolver();
        // The channel is updated, never inserted, so its row must already exist under channelId.
        // Only the title and description that the feed supplied are written.
        resolver.update(ContentUris.withAppendedId(RssContract.ChannelsContract.CONTENT_URI, channelId), rows.get(0), null, null);
        Set<String> links = new HashSet<>();
        for (ContentValues entry : rows.subList(1, rows.size())) {
            String link = entry.getAsString("link");
            // links also collects null for link-less items. The removal step below relies on that.
            links.add(link);
            entry.put("channel_id", channelId);
            String title = entry.getAsString("title");
            // An item with link L matches "channel_id=? AND link=?" with {id, L}. An item without
            // a link matches link-less entries by title. A missing title becomes "", which ifnull
            // makes equal to entries whose title is null.
            String match = link != null ? "link=?" : "link IS NULL AND ifnull(title, '')=?";
            Cursor cursor = resolver.query(RssContract.EntriesContract.CONTENT_URI, new String[] {BaseColumns._ID},
                "channel_id=? AND " + match, new String[] {Long.toString(channelId), link != null ? link : title != null ? title : ""}, null);
            // Only the first match is updated. A null cursor counts as no match, and the item is
            // inserted.
            long id = cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1L;
            if (cursor != null) {
                cursor.close();
            }
            if (id == -1L) {
                resolver.insert(RssContract.EntriesContract.CONTENT_URI, entry);
            } else {
                resolver.update(ContentUris.withAppendedId(RssContract.EntriesContract.CONTENT_URI, id), entry, null, null);
            }
        }
        if (removeItemsNotInFeed) {
            Cursor cursor = resolver.query(RssContract.EntriesContract.CONTENT_URI, new String[] {BaseColumns._ID, "link"},
                "channel_id=?", new String[] {Long.toString(channelId)}, null);
            while (cursor != null && cursor.moveToNext()) {
                // HashSet holds null, so a stored entry without a link survives whenever any item
                // in the feed lacked a link.
                if (!links.contains(cursor.getString(1))) {
                    resolver.delete(ContentUris.withAppendedId(RssContract.EntriesContract.CONTENT_URI, cursor.getLong(0)), null, null);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
