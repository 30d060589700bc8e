package com.ixlerel.dev16335.app136516;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.SQLException;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The target the {@link FeedParsers} rules fill while a feed is parsed: it turns the feed's items
 * into inserts of item rows of one channel, and its title into an update of the channel, and
 * writes them in one batch.
 */
public class RssFeedParser {

    private static final String TAG = "RssFeedParser";

    /**
     * The src of the first img tag, for Pinterest items, whose only picture is in the description.
     */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\s[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean mediaSupport;
    private final boolean pinterest;

    private ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

    /**
     * The item being parsed, or null between items.
     */
    private ContentValues item = null;

    public RssFeedParser(final ContentResolver resolver, final long channelId, final boolean mediaSupport,
                         final boolean pinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.mediaSupport = mediaSupport;
        this.pinterest = pinterest;
    }

    /**
     * Starts an empty batch.
     */
    public void beginBatch() {
        operations = new ArrayList<ContentProviderOperation>();
        item = null;
    }

    /**
     * Writes the batch's operations in one applyBatch and starts a new batch. An item left
     * unfinished by a failed parse is dropped. A failure to write is logged, not thrown.
     */
    public void commitBatch() {
        item = null;
        final ArrayList<ContentProviderOperation> batch = operations;
        operations = new ArrayList<ContentProviderOperation>();
        if (batch.isEmpty()) {
            return;
        }
        try {
            resolver.applyBatch(FeedContract.AUTHORITY, batch);
        } catch (final RemoteException | OperationApplicationException | SQLException e) {
            Log.w(TAG, "Storing the feed of channel " + channelId + " failed", e);
        }
    }

    /**
     * Updates the channel's title. Its link, the feed URL it is keyed on, stays.
     */
    void setChannelTitle(final String title) {
        final String trimmed = title.trim();
        if (!trimmed.isEmpty()) {
            operations.add(ContentProviderOperation
                    .newUpdate(ContentUris.withAppendedId(FeedContract.ChannelsTable.CONTENT_URI, channelId))
                    .withValue("title", trimmed)
                    .build());
        }
    }

    void startItem() {
        item = new ContentValues();
    }

    /**
     * Sets a column of the current item. The first non-empty value wins, so a feed's second
     * candidate for a column (dc:date after pubDate, a second enclosure) is ignored.
     */
    void setItemValue(final String column, final String value) {
        if (item != null && value != null && !item.containsKey(column)) {
            final String trimmed = value.trim();
            if (!trimmed.isEmpty()) {
                item.put(column, trimmed);
            }
        }
    }

    /**
     * Completes the current item: adds its plain-text summary, its pubdate as a timestamp when it
     * parses, the Pinterest thumbnail, its channel and last_update, and queues its insert.
     */
    void endItem() {
        final ContentValues values = item;
        item = null;
        if (values == null) {
            return;
        }
        final String description = values.getAsString("description");
        final String body = description != null ? description : values.getAsString("content");
        if (body != null) {
            values.put("summary", toPlainText(body));
        }
        final Date pubdate = DateUtils.parseDate(values.getAsString("pubdate"));
        if (pubdate != null) {
            values.put("pubdate", DateUtils.formatTimestamp(pubdate));
        }
        if (pinterest && mediaSupport && description != null && !values.containsKey("thumb")) {
            final Matcher img = IMG_SRC.matcher(description);
            if (img.find()) {
                values.put("thumb", img.group(1).replace("&amp;", "&"));
            }
        }
        values.put("channel_id", channelId);
        values.put("last_update", DateUtils.getCurrentTimestamp());
        // Each item may yield, so no run of operations reaches the provider's limit of 500
        // between yield points.
        operations.add(ContentProviderOperation.newInsert(FeedContract.ItemsTable.CONTENT_URI)
                .withValues(values)
                .withYieldAllowed(true)
                .build());
    }

    /**
     * The text of an HTML fragment without its tags, pictures and runs of white space.
     */
    @SuppressWarnings("deprecation")
    private static String toPlainText(final String html) {
        return Html.fromHtml(html).toString().replace('\uFFFC', ' ').replaceAll("\\s+", " ").trim();
    }
}
