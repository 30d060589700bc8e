package com.ixlerel.dev16335.app136516;

import android.net.Uri;

/**
 * The URIs of the feed content provider. A row is addressed by its table's CONTENT_URI with the
 * row's _id appended.
 */
public final class FeedContract {

    static final String AUTHORITY = "com.ixlerel.dev16335.app136516.feeds";

    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private FeedContract() {
    }

    /**
     * One row per feed, keyed on its link (the feed URL).
     */
    public static final class ChannelsTable {
        static final String PATH = "channels";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH);

        private ChannelsTable() {
        }
    }

    /**
     * One row per feed item, keyed on its channel_id and link.
     */
    public static final class ItemsTable {
        static final String PATH = "items";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH);

        private ItemsTable() {
        }
    }
}
