package com.ixlerel.dev16335.app136516;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * A screen whose layout holds a RecyclerView with the id list, filled by the adapter that
 * {@link #createAdapter()} returns.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {
    private RssListAdapter adapter;

    protected abstract RecyclerView.Adapter createAdapter();

    /** The shared drawer controller of the screen. */
    public abstract SharedController getSharedController();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = (RssListAdapter) createAdapter();
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
    }

    /** Hands the loaded rows to the adapter; null empties the list. */
    protected final void swapCursor(final Cursor cursor) {
        adapter.swapCursor(cursor);
    }
}
