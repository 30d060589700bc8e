/*
 * Maps each content URI to one of two SQLite tables and runs queries and writes on it through the
 * dbHelper, database and markChanged members inherited from SQLiteContentProvider. Every entry
 * point resolves the URI with match first, so an unknown URI throws before any database work. A
 * row URI adds "_id = ?", bound to the URI's last segment, to the caller's selection. insertRow
 * looks a row up by its unique key before inserting, so a repeated channel changes nothing and a
 * repeated item becomes an update. A change to the table's CONTENT_URI is announced only when a
 * write actually touched rows.
 */
package com.ixlerel.dev16335.app136516;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stores the feeds' channels and items in SQLite, at the URIs of {@link FeedContract}. Writes
 * mark their table's CONTENT_URI changed, and query results watch it, so a cursor loader reloads
 * after a write.
 */
public class FeedContentProvider extends SQLiteContentProvider {

    private static final String CHANNELS_TABLE = "channels";
    private static final String ITEMS_TABLE = "items";

    /**
     * CHANNELS and ITEMS address a whole table. The _ROW codes address one row by the numeric _id
     * that follows the path.
     */
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ROW = 2;
    private static final int ITEMS = 3;
    private static final int ITEM_ROW = 4;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(FeedContract.AUTHORITY, FeedContract.ChannelsTable.PATH, CHANNELS);
        // "#" matches only digits, so a URI such as channels/abc is unmatched and match throws for
        // it.
        URI_MATCHER.addURI(FeedContract.AUTHORITY, FeedContract.ChannelsTable.PATH + "/#", CHANNEL_ROW);
        URI_MATCHER.addURI(FeedContract.AUTHORITY, FeedContract.ItemsTable.PATH, ITEMS);
        URI_MATCHER.addURI(FeedContract.AUTHORITY, FeedContract.ItemsTable.PATH + "/#", ITEM_ROW);
    }

    /**
     * Creates the schema. Channels are unique by link and items by channel and link, the keys
     * insertRow looks rows up by.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "feeds.db";
        /**
         * Raising this number runs onUpgrade on existing databases, which discards every stored
         * channel and item.
         */
        private static final int DATABASE_VERSION = 1;

        DatabaseHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + CHANNELS_TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title TEXT, "
                    + "link TEXT UNIQUE, "
                    + "last_update TEXT)");
            // SQLite treats NULLs as distinct in a UNIQUE constraint, so items without a link
            // never collide and each insert of one adds a new row.
            db.execSQL("CREATE TABLE " + ITEMS_TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "channel_id INTEGER NOT NULL, "
                    + "title TEXT, "
                    + "summary TEXT, "
                    + "description TEXT, "
                    + "content TEXT, "
                    + "link TEXT, "
                    + "media_link TEXT, "
                    + "pubdate TEXT, "
                    + "_data TEXT, "
                    + "thumb TEXT, "
                    + "last_update TEXT, "
                    + "UNIQUE (channel_id, link))");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // Upgrade keeps no data: both tables are dropped and the schema is created afresh.
            db.execSQL("DROP TABLE IF EXISTS " + ITEMS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + CHANNELS_TABLE);
            onCreate(db);
        }
    }

    @Override
    public SQLiteOpenHelper createDbHelper(final Context context) {
        return new DatabaseHelper(context);
    }

    @Override
    public String getType(final Uri uri) {
        // match has already thrown for unknown URIs, so the default branch only ever sees
        // ITEM_ROW.
        switch (match(uri)) {
            case CHANNELS:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + FeedContract.AUTHORITY + ".channels";
            case CHANNEL_ROW:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + FeedContract.AUTHORITY + ".channels";
            case ITEMS:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + FeedContract.AUTHORITY + ".items";
            default:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + FeedContract.AUTHORITY + ".items";
        }
    }

    /**
     * Queries a table or one row of it. Items come newest first (by pubdate, then in the order
     * they were stored) unless sortOrder says otherwise.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        final int match = match(uri);
        final boolean items = match == ITEMS || match == ITEM_ROW;
        String where = selection;
        String[] whereArgs = selectionArgs;
        // For items/7 with selection "link = ?" and args {"x"}, the query runs "(link = ?) AND
        // (_id = ?)" with args {"x", "7"}. With no selection, only "_id = ?" remains.
        if (match == CHANNEL_ROW || match == ITEM_ROW) {
            where = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            whereArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        String order = sortOrder;
        if (TextUtils.isEmpty(order)) {
            // Ties on pubdate are ordered by ascending _id. pubdate is a TEXT column, so it sorts
            // as text, not as a parsed date.
            order = items ? "pubdate DESC, _id" : "_id";
        }
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor cursor = db.query(items ? ITEMS_TABLE : CHANNELS_TABLE, projection, where, whereArgs,
                null, null, order);
        // Even a single-row query watches the whole table's URI, so a write to any row of that
        // table notifies it.
        cursor.setNotificationUri(getContext().getContentResolver(), tableUri(items));
        return cursor;
    }

    /**
     * Inserts a channel or an item and returns its row URI. A channel whose link is already stored
     * is left as it is and its row URI returned. An item whose channel_id and link are already
     * stored has that row updated with the values instead.
     */
    @Override
    public Uri insertRow(final Uri uri, final ContentValues values) {
        final int match = match(uri);
        // Only table URIs accept inserts. A row URI such as items/7 is rejected here.
        if (match != CHANNELS && match != ITEMS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        final boolean items = match == ITEMS;
        final String link = values.getAsString("link");
        long id = -1;
        if (items) {
            final String channelId = values.getAsString("channel_id");
            // Both keys are needed for the lookup. If either is missing, id stays -1 and a new row
            // is always inserted.
            if (channelId != null && link != null) {
                id = findId(ITEMS_TABLE, "channel_id = ? AND link = ?", new String[]{channelId, link});
            }
            if (id != -1) {
                // The existing row keeps its _id and takes the new values. id is no longer -1, so
                // the insert below is skipped.
                database.update(ITEMS_TABLE, values, "_id = ?", new String[]{Long.toString(id)});
                markChanged(tableUri(true));
            }
        } else if (link != null) {
            // A channel found here is returned unchanged; its values are discarded and no change
            // is announced.
            id = findId(CHANNELS_TABLE, "link = ?", new String[]{link});
        }
        if (id == -1) {
            // insertOrThrow throws on failure instead of returning -1, so the URI built below
            // always carries a real row id.
            id = database.insertOrThrow(items ? ITEMS_TABLE : CHANNELS_TABLE, null, values);
            markChanged(tableUri(items));
        }
        // For example, a new item stored as row 12 returns ItemsTable.CONTENT_URI with "/12"
        // appended.
        return ContentUris.withAppendedId(tableUri(items), id);
    }

    @Override
    public int updateRows(final Uri uri, final ContentValues values, final String where,
                          final String[] selectionArgs) {
        final int match = match(uri);
        final boolean items = match == ITEMS || match == ITEM_ROW;
        final int count;
        // A row URI narrows the caller's where exactly as query does. A table URI applies it as
        // given, so a null where updates every row.
        if (match == CHANNEL_ROW || match == ITEM_ROW) {
            count = database.update(items ? ITEMS_TABLE : CHANNELS_TABLE, values,
                    DatabaseUtils.concatenateWhere(where, "_id = ?"),
                    DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}));
        } else {
            count = database.update(items ? ITEMS_TABLE : CHANNELS_TABLE, values, where, selectionArgs);
        }
        // Announcing only real changes spares watching cursors a reload when nothing matched.
        if (count > 0) {
            markChanged(tableUri(items));
        }
        return count;
    }

    @Override
    public int deleteRows(final Uri uri, final String where, final String[] selectionArgs) {
        final int match = match(uri);
        final boolean items = match == ITEMS || match == ITEM_ROW;
        final int count;
        if (match == CHANNEL_ROW || match == ITEM_ROW) {
            count = database.delete(items ? ITEMS_TABLE : CHANNELS_TABLE,
                    DatabaseUtils.concatenateWhere(where, "_id = ?"),
                    DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}));
        } else {
            // With a null where, SQLite deletes every row of the table.
            count = database.delete(items ? ITEMS_TABLE : CHANNELS_TABLE, where, selectionArgs);
        }
        if (count > 0) {
            markChanged(tableUri(items));
        }
        return count;
    }

    /**
     * Matches uri against the provider's four URIs, throwing for any other.
     */
    private static int match(final Uri uri) {
        final int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static Uri tableUri(final boolean items) {
        return items ? FeedContract.ItemsTable.CONTENT_URI : FeedContract.ChannelsTable.CONTENT_URI;
    }

    /**
     * Returns the _id of the first row of table matching where, or -1 when none does.
     */
    private long findId(final String table, final String where, final String[] whereArgs) {
        // Sorting by _id makes the lowest matching _id the one returned if more than one row
        // matches.
        final Cursor cursor = database.query(table, new String[]{"_id"}, where, whereArgs, null, null, "_id");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closing in finally releases the cursor even when reading it throws.
            cursor.close();
        }
    }
}
