/*
 * Pager adapter that builds one fragment page for each row of a cursor that can be swapped.
 * Subclasses create each page from the cursor after it has been moved to that page's row.
 */
package com.ixlerel.dev16335.app136516;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One pager page per cursor row, built by {@link #createFragment(Cursor)} with the cursor moved to
 * that row.
 */
public abstract class CursorPagerAdapter extends FragmentStatePagerAdapter {
    private Cursor cursor;

    public CursorPagerAdapter(final Context context, final FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment createFragment(Cursor cursor);

    public final Cursor getCursor() {
        return cursor;
    }

    public final void swapCursor(final Cursor newCursor) {
        cursor = newCursor;
        // Notifying makes the pager call getCount again. Swapping in null therefore leaves it with
        // no pages.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public final Fragment getItem(final int position) {
        // Moves the shared cursor to the requested row before the subclass reads it. getCount is
        // zero for a null cursor, so the pager has no position to ask for then.
        cursor.moveToPosition(position);
        return createFragment(cursor);
    }
}
