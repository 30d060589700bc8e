package com.ixlerel.dev16335.app136516;

import android.database.Cursor;

/**
 * What a feed list does with the item at a position of its cursor.
 */
public final class FeedItemListeners {
    private FeedItemListeners() {
    }

    public interface ItemOpenListener {
        void openItem(Cursor cursor, int position);
    }

    public interface ItemShareListener {
        void shareItem(Cursor cursor, int position);
    }
}
