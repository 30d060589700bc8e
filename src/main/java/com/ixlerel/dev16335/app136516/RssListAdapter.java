/*
 * Binds rows of a feed-item cursor to list views. swapCursor replaces the data, and each bind
 * moves the shared cursor to its position before reading the title, summary, pubdate and thumb
 * columns. In the tile layout each thumbnail view keeps its height at width times heightPerWidth
 * through a layout listener. The open and share listeners get the cursor already moved to the
 * tapped row.
 */
package com.ixlerel.dev16335.app136516;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * One row per feed item: title, summary (or the relative date when there is none) and, in the
 * tile layout, the item's thumbnail at the given aspect ratio. Tapping a row opens the item and
 * its share button shares it; either gets the cursor moved to the row.
 */
public class RssListAdapter extends RecyclerView.Adapter<RssListAdapter.ItemHolder> {
    private final Context context;
    private final FeedItemListeners.ItemOpenListener openListener;
    private final FeedItemListeners.ItemShareListener shareListener;
    private final boolean tileLayout;
    /**
     * Height divided by width: "16:9" gives 9 / 16 = 0.5625.
     */
    private final float heightPerWidth;
    private Cursor cursor;

    /**
     * aspectRatio is "width:height", such as "16:9".
     */
    public RssListAdapter(final Context context, final FeedItemListeners.ItemOpenListener openListener,
                          final FeedItemListeners.ItemShareListener shareListener, final boolean tileLayout,
                          final String aspectRatio) {
        this.context = context;
        this.openListener = openListener;
        this.shareListener = shareListener;
        this.tileLayout = tileLayout;
        // The ratio needs a ":" with a number on each side; "16" alone fails at sides[1], and a
        // non-number throws NumberFormatException.
        final String[] sides = aspectRatio.split(":");
        this.heightPerWidth = Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
    }

    /**
     * A null cursor is allowed and shows zero rows, because getItemCount treats it as empty.
     */
    public final void swapCursor(final Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public final ItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.rss_list_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(final ItemHolder holder, final int position) {
        // Every row shares one cursor, so it must be moved here before reading; each column must
        // exist, or getColumnIndexOrThrow throws.
        cursor.moveToPosition(position);
        holder.title.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        // With an empty summary the row shows the age of the pubdate instead, or nothing when the
        // pubdate does not parse.
        if (summary == null || summary.equals("")) {
            final Date pubdate = DateUtils.parseDate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
            summary = pubdate != null ? DateUtils.formatRelative(pubdate, new Date()) : "";
        }
        holder.summary.setText(summary);
        final String thumb = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
        // Thumbnails show only in the tile layout and only for a non-empty thumb.
        if (tileLayout && thumb != null && !thumb.equals("")) {
            holder.thumb.setVisibility(View.VISIBLE);
            Picasso.with(context).load(thumb).into(holder.thumb);
        } else {
            // A recycled holder may still have a load pending from an earlier row; cancelling it
            // keeps that image from appearing on this row after it is hidden.
            Picasso.with(context).cancelRequest(holder.thumb);
            holder.thumb.setVisibility(View.GONE);
        }
        // The position is captured at bind time, and the cursor is moved again on the tap because
        // later binds have moved it elsewhere.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                cursor.moveToPosition(position);
                openListener.openItem(cursor, position);
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                cursor.moveToPosition(position);
                shareListener.shareItem(cursor, position);
            }
        });
    }

    final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final ImageView thumb;
        final View share;

        ItemHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            summary = itemView.findViewById(R.id.summary);
            thumb = itemView.findViewById(R.id.thumb);
            share = itemView.findViewById(R.id.share);
            thumb.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View view, final int left, final int top, final int right,
                                           final int bottom, final int oldLeft, final int oldTop,
                                           final int oldRight, final int oldBottom) {
                    // For example, a 320 px wide view at 16:9 gets round(320 × 0.5625) = 180 px.
                    final int height = Math.round((right - left) * heightPerWidth);
                    // Setting the height only when it differs stops the relayout from triggering
                    // itself without end.
                    if (view.getLayoutParams().height != height) {
                        view.getLayoutParams().height = height;
                        // The relayout is posted so it runs after the layout pass that called this
                        // listener.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.requestLayout();
                            }
                        });
                    }
                }
            });
        }
    }
}
