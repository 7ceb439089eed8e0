/*
 * Keeps RSS channels and their entries in two SQLite tables behind a content provider. Every call
 * maps its URI through the shared UriMatcher to a table name. For a row URI such as channels/5,
 * rowSelection and rowArgs add an _id test and its argument, so one row can be read, changed or
 * deleted. Writes call notifyChange on the given URI, and query registers its URI on the returned
 * cursor, so observers can refresh. Inserting a channel whose link is already stored returns that
 * row's URI and adds nothing.
 */
package com.mivorio.dev712252.app781562;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * Content provider of the RSS channels and their entries, kept in SQLite.
 */
public class RssFeedProvider extends ContentProvider implements FeedProvider {
    /**
     * Shared by the matcher's patterns and by the MIME types getType builds.
     */
    private static final String AUTHORITY = "com.mivorio.dev712252.app781562.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    /**
     * NO_MATCH makes unknown URIs match -1, which table() turns into IllegalArgumentException for
     * every operation.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        // '#' accepts only a numeric segment, so channels/abc matches nothing and is refused.
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        // entrieslist reuses the ENTRIES code, so it reads and writes the same entries table as
        // entries.
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The database file is opened lazily by the first getReadableDatabase or
        // getWritableDatabase call, and onCreate below runs only when the file does not exist yet.
        helper = new SQLiteOpenHelper(getContext(), "rss.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // link is UNIQUE, so a second channel with the same link cannot be stored. insert
                // looks the link up first and hands back the existing row instead.
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, link TEXT UNIQUE,"
                    + " description TEXT, last_update TEXT)");
                // channel_id ties each entry to its channel's _id. RssService matches entries
                // within a channel by link or title.
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT,"
                    + " summary TEXT, description TEXT, content TEXT, link TEXT, media_link TEXT, pubdate TEXT, _data TEXT,"
                    + " thumb TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Maps both the collection form and the row form of a URI to the same table.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
            case CHANNEL_ID:
                return "channels";
            case ENTRIES:
            case ENTRY_ID:
                return "entries";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * For a row URI, narrows the selection to that row's id, passed as one more argument.
     */
    private static String[] rowArgs(Uri uri, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match != CHANNEL_ID && match != ENTRY_ID) {
            return selectionArgs;
        }
        // The copy is one slot longer, so the caller's arguments keep their positions and the id
        // fills the last "?", the one rowSelection appends last. For example, entries/5 with args
        // {"x"} becomes {"x", "5"}.
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = uri.getLastPathSegment();
        return args;
    }

    private static String rowSelection(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match != CHANNEL_ID && match != ENTRY_ID) {
            return selection;
        }
        // The parentheses stop an OR in the caller's selection from binding looser than the id
        // test. For example, "a=? OR b=?" on entries/5 becomes "(a=? OR b=?) AND _id=?".
        return TextUtils.isEmpty(selection) ? BaseColumns._ID + "=?" : "(" + selection + ") AND " + BaseColumns._ID + "=?";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, rowSelection(uri, selection),
            rowArgs(uri, selectionArgs), null, null, sortOrder == null ? BaseColumns._ID : sortOrder);
        // Observers notified on this URI make the cursor report a change, which lets loaders
        // requery after writes.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * A channel whose link is already stored gives back that row's URI instead of a new row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only channels that carry a link are looked up. Entries and link-less channels always get
        // a new row.
        if ("channels".equals(table) && values.getAsString("link") != null) {
            Cursor cursor = db.query(table, new String[] {BaseColumns._ID}, "link=?",
                new String[] {values.getAsString("link")}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    // An existing channel returns before notifyChange, because nothing was
                    // written.
                    return ContentUris.withAppendedId(RssContract.ChannelsContract.CONTENT_URI, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        long id = db.insert(table, null, values);
        notifyChange(uri);
        // The returned URI is built on the contract's content URI for the table, not on the URI
        // passed in.
        return ContentUris.withAppendedId("channels".equals(table)
            ? RssContract.ChannelsContract.CONTENT_URI : RssContract.EntriesContract.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // notifyChange runs even when count is 0, so observers are told of every update call.
        int count = helper.getWritableDatabase().update(table(uri), values, rowSelection(uri, selection), rowArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), rowSelection(uri, selection), rowArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // Collection and row URIs both report the dir type. For example, entries/5 gives
        // vnd.android.cursor.dir/vnd. followed by the authority and .entries.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri);
    }
}
