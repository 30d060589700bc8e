/*
 * Exercises the feed content provider through the Robolectric application's resolver. Channel
 * inserts are matched on link, and item inserts on channel and link, so inserting a row that is
 * already stored returns or updates it. A full RSS parse is checked from FeedParsers rules into an
 * RssFeedParser committed as one batch. Rows are read back through read, whose counts assume each
 * test starts with empty tables.
 */
package com.ixlerel.dev16335.app136516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.xmlfeed.parser.StreamParser;
import com.xmlfeed.parser.rules.ElementRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void channelInsertOfStoredLinkReturnsThatRowUnchanged() {
        // Both channels use the same link, so the second insert returns the first row and its
        // title stays "Parsed title".
        final Uri first = resolver.insert(FeedContract.ChannelsTable.CONTENT_URI, channel("Parsed title"));
        final Uri second = resolver.insert(FeedContract.ChannelsTable.CONTENT_URI, channel("http://x/feed"));

        assertEquals(first, second);
        assertEquals("1 Parsed title", read(second, "title", null, null));
    }

    @Test
    public void itemInsertOfStoredChannelAndLinkUpdatesThatRow() {
        // The same channel and link a second time update the stored row, replacing title and
        // last_update, so one row remains with "new t2".
        final Uri first = resolver.insert(FeedContract.ItemsTable.CONTENT_URI, item(1, "old", "t1"));
        final Uri again = resolver.insert(FeedContract.ItemsTable.CONTENT_URI, item(1, "new", "t2"));
        // Channel 2 with the same link is a separate row.
        final Uri otherChannel = resolver.insert(FeedContract.ItemsTable.CONTENT_URI, item(2, "other", "t1"));

        assertEquals(first, again);
        assertNotEquals(first, otherChannel);
        assertEquals("1 new t2", read(FeedContract.ItemsTable.CONTENT_URI, "title, last_update", "channel_id = ?", "1"));
    }

    @Test
    public void bulkInsertStoresEveryRow() {
        // The second row needs its own link, or it would be matched with the first.
        final ContentValues other = item(1, "b", "t1");
        other.put("link", "http://x/b");

        assertEquals(2, resolver.bulkInsert(FeedContract.ItemsTable.CONTENT_URI,
                new ContentValues[]{item(1, "a", "t1"), other}));
        // Reads "2 a": two rows are stored, and the first in default order has the title "a".
        assertEquals("2 a", read(FeedContract.ItemsTable.CONTENT_URI, "title", null, null));
    }

    /**
     * The provider's applyBatch allows 499 operations between yield points.
     */
    @Test
    public void feedOf600ItemsIsStoredInOneBatch() throws Exception {
        // 600 inserts exceed the 499 operations allowed between yield points, so the test passes
        // only because each insert allows a yield.
        final StringBuilder feed = new StringBuilder("<rss><channel><title>Big</title>");
        for (int i = 0; i < 600; i++) {
            feed.append("<item><title>").append(i).append("</title><link>http://x/").append(i).append("</link></item>");
        }
        parse(feed.append("</channel></rss>").toString(), false);

        // All 600 rows belong to channel 7 and the first is titled "0".
        assertEquals("600 0", read(FeedContract.ItemsTable.CONTENT_URI, "title", "channel_id = ?", "7"));
    }

    @Test
    public void pinterestItemTakesFirstImageOfDescriptionAsThumb() throws Exception {
        parse("<rss><channel><item><link>http://x/p</link><description>&lt;a href=\"http://x\"&gt;"
                + "&lt;img alt=\"\" src=\"http://i/1.jpg?a=1&amp;amp;b=2\"&gt;&lt;/a&gt;&lt;img src=\"http://i/2.jpg\"&gt;"
                + "</description></item></channel></rss>", true);

        assertEquals("1 http://i/1.jpg?a=1&b=2", read(FeedContract.ItemsTable.CONTENT_URI, "thumb", null, null));
    }

    private void parse(final String feed, final boolean pinterest) throws Exception {
        final ArrayList<ElementRule> rules = new ArrayList<ElementRule>();
        new FeedParsers().addRules(rules, new FeedParsers.Rss(true), true, true);
        // Channel 7, with media support on, so a Pinterest thumb is taken.
        final RssFeedParser target = new RssFeedParser(resolver, 7, true, pinterest);
        // Operations are only queued while parsing and are written by commitBatch, so both calls
        // must wrap the parse.
        target.beginBatch();
        new StreamParser<RssFeedParser>(rules.toArray(new ElementRule[0]))
                .parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)), target);
        target.commitBatch();
    }

    private static ContentValues channel(final String title) {
        final ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", "http://x/feed");
        return values;
    }

    private static ContentValues item(final long channelId, final String title, final String lastUpdate) {
        final ContentValues values = new ContentValues();
        values.put("channel_id", channelId);
        values.put("link", "http://x/a");
        values.put("title", title);
        values.put("last_update", lastUpdate);
        return values;
    }

    /**
     * The row count, then the columns of the first row in the default order, space-separated.
     */
    private String read(final Uri uri, final String columns, final String where, final String arg) {
        // The columns must be separated by ", " exactly; the values are read by index in that
        // order.
        final String[] projection = columns.split(", ");
        try (Cursor cursor = resolver.query(uri, projection, where, arg == null ? null : new String[]{arg}, null)) {
            final StringBuilder text = new StringBuilder().append(cursor.getCount());
            cursor.moveToFirst();
            for (int i = 0; i < projection.length; i++) {
                text.append(' ').append(cursor.getString(i));
            }
            return text.toString();
        }
    }
}
