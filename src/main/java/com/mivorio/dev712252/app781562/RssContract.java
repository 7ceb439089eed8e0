/*
 * Content-provider URIs and the entry column projection for the feed data. Channels and entries
 * each have a URI, and entries also have a list URI. FeedAdapter reads title, summary, media_link,
 * pubdate and thumb with getColumnIndexOrThrow, so a cursor lacking any of them makes createItem
 * throw.
 */
package com.mivorio.dev712252.app781562;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RssContract {

    public static final class ChannelsContract implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev712252.app781562.provider.RSSFeed/channels");
    }

    public static final class EntriesContract implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev712252.app781562.provider.RSSFeed/entries");
        public static final Uri LIST_CONTENT_URI = Uri.parse("content://com.mivorio.dev712252.app781562.provider.RSSFeed/entrieslist");
        /**
         * The columns the list and the content screens read.
         */
        public static final String[] PROJECTION = new String[] {
            BaseColumns._ID,
            "title",
            "summary",
            "description",
            "content",
            "link",
            "media_link",
            "pubdate",
            "_data",
            "thumb"
        };
    }
}
