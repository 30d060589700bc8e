/*
 * Drives the feed list and the item detail pager under Robolectric against rows written straight
 * into the feed content provider. The @Before method stores one channel keyed on the configured
 * feed URL with three items. Each test then builds a screen, waits with waitFor until the list or
 * the pager cursor has filled, and checks what is shown, which fetches were queued and which
 * activities were started. Queued fetches are read one at a time from the shadow application's
 * started-service queue, so each assertNull on getNextStartedService shows that no further fetch
 * was asked for. One test serves a thumbnail from a local HttpServer so the list downloads it over
 * loopback.
 */
package com.ixlerel.dev16335.app136516;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed list and the item detail pager, on rows stored in the feed provider.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {
    /**
     * Shared by setup and the tests to insert and update channel and item rows directly, outside
     * any screen.
     */
    private ContentResolver resolver;
    /**
     * Shadow of the application, whose queues record the services and activities the screens
     * start.
     */
    private ShadowApplication app;
    /**
     * The feed screen's configured URL, used as the channel's title and link so the screen finds
     * this channel row. Every fetch intent is expected to carry it as its URL extra.
     */
    private String feedUrl;
    /**
     * Id the provider assigned to the channel; items point at it through channel_id, and the fetch
     * and detail intents must carry it back.
     */
    private long channelId;

    /**
     * Stamps last_update with the current time so the channel counts as fresh and opening the list
     * queues no fetch; the stale-feed test overwrites this stamp. The three items get increasing
     * pubdates, so in the newest-first list Item 3 is child 0 and Item 1 is child 2.
     */
    @Before
    public void storeFeed() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        app = shadowOf(RuntimeEnvironment.getApplication());
        feedUrl = RuntimeEnvironment.getApplication().getString(R.string.Rss_1579870888_acd35fcc2c_rss_feed_url);
        final ContentValues channel = new ContentValues();
        channel.put("title", feedUrl);
        channel.put("link", feedUrl);
        channel.put("last_update", DateUtils.getCurrentTimestamp());
        // parseId reads the numeric last segment of the row URI returned by insert.
        channelId = ContentUris.parseId(resolver.insert(FeedContract.ChannelsTable.CONTENT_URI, channel));
        for (int i = 1; i <= 3; i++) {
            final ContentValues item = new ContentValues();
            item.put("channel_id", channelId);
            item.put("title", "Item " + i);
            item.put("summary", "Summary " + i);
            item.put("link", "http://127.0.0.1/item" + i);
            // The loop index becomes the day digit, so the string stays well formed only while i
            // is below 10.
            item.put("pubdate", "2026-12-0" + i + "T10:00:00.000Z");
            item.put("last_update", DateUtils.getCurrentTimestamp());
            resolver.insert(FeedContract.ItemsTable.CONTENT_URI, item);
        }
    }

    /**
     * Polls the condition for up to ten seconds of SystemClock time. Each round advances the
     * paused main looper by 10 ms, which runs posted work such as cursor deliveries and moves
     * SystemClock forward. It then sleeps 10 ms of real time so loader and download threads can
     * make progress. The deadline is therefore about a thousand rounds. A timeout fails the
     * assertion, and an interrupt becomes an AssertionError.
     */
    private static void waitFor(final BooleanSupplier condition) {
        final long end = SystemClock.uptimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (final InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the RecyclerView has bound exactly three children, matching the three rows
     * stored in setup. A test that stores a different number of rows before opening the list would
     * time out here.
     */
    private RecyclerView openList(final Activity activity) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    /**
     * Sends a right-to-left drag across 80% of the pager width as a down and an up at the same
     * instant, which the pager treats as a move to the following page. The y value of 50 only has
     * to fall inside the view.
     */
    private static void swipeToNextPage(final View pager) {
        final long now = SystemClock.uptimeMillis();
        final float width = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.9f, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width * 0.1f, 50, 0));
    }

    /**
     * Throws if the id is missing (NullPointerException) or is not a TextView
     * (ClassCastException), which shows up as a test error rather than a failed assertion.
     */
    private static String text(final View view, final int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsStoredItemsAndFetchesNothingWithinFiveMinutes() throws IOException {
        // Encodes a 32 by 18 PNG in memory; the width 32 is what the decoded bitmap is checked
        // against at the end.
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which getAddress reports when the thumb URL is
        // built.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends the PNG with its exact length and closes the exchange so the client sees the whole
        // body.
        server.createContext("/thumb.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        final Rss_1579870888_acd35fcc2c activity =
                Robolectric.buildActivity(Rss_1579870888_acd35fcc2c.class).setup().get();
        final RecyclerView list = openList(activity);

        assertEquals("News", activity.getTitle().toString());
        // Item 3 has the latest of the stored pubdates, so it is the first child.
        assertEquals("Item 3", text(list.getChildAt(0), R.id.title));
        assertEquals("Summary 3", text(list.getChildAt(0), R.id.summary));
        // Null here shows that opening a channel stamped with the current time queued no fetch.
        assertNull(app.getNextStartedService());

        // Rows the service stores later reach the open list.
        final ContentValues item = new ContentValues();
        item.put("channel_id", channelId);
        item.put("title", "Item 4");
        item.put("link", "http://127.0.0.1/item4");
        item.put("pubdate", "2026-12-04T10:00:00.000Z");
        item.put("thumb", "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png");
        resolver.insert(FeedContract.ItemsTable.CONTENT_URI, item);
        // Item 4's pubdate is later than all the others, so it must become child 0 once the list
        // reloads from the provider change.
        waitFor(() -> text(list.getChildAt(0), R.id.title).equals("Item 4"));

        // Its thumbnail is fetched into its row; rows with none hide the box.
        final ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.thumb);
        // The server keeps running until a decoded bitmap is in place; stopping it earlier could
        // cut the download short.
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
        server.stop(0);
        assertEquals(32, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        // Child 1 is now Item 3, whose row has no thumb value, so its image view is GONE.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.thumb).getVisibility());
    }

    @Test
    public void staleFeedIsFetchedAndRefreshForcesAFetch() {
        // Moving last_update far into the past makes the channel stale. The screen's setup must
        // then queue exactly one fetch carrying the feed URL and this channel's id.
        final ContentValues stale = new ContentValues();
        stale.put("last_update", "2026-01-01T00:00:00.000Z");
        resolver.update(FeedContract.ChannelsTable.CONTENT_URI, stale, "_id=?", new String[]{Long.toString(channelId)});
        final ActivityController<Rss_1579870888_acd35fcc2c> controller =
                Robolectric.buildActivity(Rss_1579870888_acd35fcc2c.class).setup();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) controller.get().findViewById(R.id.swipe_container);
        final Intent fetch = app.getNextStartedService();
        assertEquals(feedUrl, fetch.getStringExtra("URL"));
        assertEquals(channelId, fetch.getLongExtra("CHANNEL_ID", -1));
        assertNull("one fetch at a time", app.getNextStartedService());

        // The service's completion stamps last_update, so the next open fetches nothing.
        final Intent processed = new Intent("com.ixlerel.dev16335.app136516.intent.action.FEED_PROCESSED");
        processed.addCategory(Intent.CATEGORY_DEFAULT);
        processed.putExtra("URL", feedUrl);
        controller.get().sendBroadcast(processed);
        // Idling delivers the broadcast to the screen's receiver before the pause and resume
        // re-run the freshness check.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertNull(app.getNextStartedService());

        // Pull-to-refresh and the refresh item fetch anyway.
        final long now = SystemClock.uptimeMillis();
        // A downward drag from near the top to half the layout's height, far enough to trigger the
        // refresh listener.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, swipe.getHeight() / 2f, 0));
        assertEquals(feedUrl, app.getNextStartedService().getStringExtra("URL"));
        // The spinner stays on until the completion broadcast for this URL arrives.
        assertTrue(swipe.isRefreshing());
        controller.get().sendBroadcast(processed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        // The menu's refresh item queues a fetch even though the channel was just stamped.
        shadowOf(controller.get()).clickMenuItem(R.id.refresh);
        assertEquals(feedUrl, app.getNextStartedService().getStringExtra("URL"));

        // Another feed screen fetches its own feed and leaves this one on its own.
        controller.get().sendBroadcast(processed);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        Robolectric.buildActivity(Rss_1600598985_07e60fe951.class).setup().pause();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Rss_1600598985_07e60fe951_rss_feed_url),
                app.getNextStartedService().getStringExtra("URL"));
        // Resuming this screen after the other one's fetch queues nothing, because its own channel
        // was stamped by the earlier completion.
        controller.resume();
        assertNull(app.getNextStartedService());
    }

    @Test
    public void tappingAnItemOpensItsLinkOrTheDetailScreenAndShareSendsTitleAndLink() {
        final Rss_1579870888_acd35fcc2c activity =
                Robolectric.buildActivity(Rss_1579870888_acd35fcc2c.class).setup().get();
        final RecyclerView list = openList(activity);

        // Child 1 is Item 2. In the default link mode a tap starts ACTION_VIEW on the item's link.
        list.getChildAt(1).performClick();
        final Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/item2"), browser.getData());

        // Switching the screen's link mode makes the same tap open the detail screen with the
        // adapter position and channel id.
        activity.linkOpenMode = RSSActivityBase.LinkOpenMode.DETAILS;
        list.getChildAt(1).performClick();
        final Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("POSITION", -1));
        assertEquals(channelId, details.getLongExtra("CHANNELID", -1));

        // The share button on child 0 starts a chooser; the wrapped intent's text is the title and
        // link joined by a colon.
        list.getChildAt(0).findViewById(R.id.share).performClick();
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Item 3: http://127.0.0.1/item3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailScreenShowsTheItemAtPositionPagesSharesTheCurrentOneAndGoesUp() {
        // Builds the intent the list sends for position 1, which is Item 2 in newest-first order.
        // It adds the list title for the subtitle, the up intent and the theme.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class);
        intent.putExtra("POSITION", 1);
        intent.putExtra("CHANNELID", channelId);
        intent.putExtra("FEED_LIST_ACTIVITY_TITLE", "News");
        intent.putExtra("UP_INTENT", ThemeResolver.createIntent(RuntimeEnvironment.getApplication(),
                Rss_1579870888_acd35fcc2c.class));
        intent.putExtra("ThemeResourceId", R.style.ActivityTheme_Rss_1579870888_acd35fcc2c);
        final RSSClassicContentActivity activity =
                Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // Waits for the pager adapter's cursor, then idles once more so the pager can lay out its
        // pages before they are read.
        waitFor(() -> activity.pagerAdapter.getCursor() != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("News", activity.getActionBar().getSubtitle().toString());
        assertEquals("Item 2", text(activity.pager, R.id.title));
        assertTrue(text(activity.pager, R.id.date).length() > 0);

        // The next page in newest-first order is the older Item 1.
        swipeToNextPage(activity.pager);
        assertEquals("Item 1", text(activity.pager, R.id.title));

        // Share reads the item on the current page, not the one the screen was opened at.
        shadowOf(activity).clickMenuItem(R.id.share);
        final Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        assertEquals("Item 1: http://127.0.0.1/item1", share.getStringExtra(Intent.EXTRA_TEXT));

        // Home starts the UP_INTENT extra, and the theme passed by extra is the one applied.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        final Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Rss_1579870888_acd35fcc2c.class.getName(), up.getComponent().getClassName());
        assertEquals(R.style.ActivityTheme_Rss_1579870888_acd35fcc2c, activity.getThemeResId());
    }

    @Test
    public void detailScreenCopesWithAMissingTitleLinkOrUpIntent() {
        // This untitled row has the latest pubdate of all, so it opens at position 0.
        final ContentValues untitled = new ContentValues();
        untitled.put("channel_id", channelId);
        untitled.put("link", "http://127.0.0.1/untitled");
        untitled.put("pubdate", "2026-12-05T10:00:00.000Z");
        resolver.insert(FeedContract.ItemsTable.CONTENT_URI, untitled);
        // This row's pubdate falls between the untitled row and the setup items, so one swipe
        // reaches it.
        final ContentValues unlinked = new ContentValues();
        unlinked.put("channel_id", channelId);
        unlinked.put("title", "No link");
        unlinked.put("pubdate", "2026-12-04T10:00:00.000Z");
        resolver.insert(FeedContract.ItemsTable.CONTENT_URI, unlinked);
        // The intent has no list title, theme or UP_INTENT, so the screen has to cope with each of
        // these missing.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class);
        intent.putExtra("POSITION", 0);
        intent.putExtra("CHANNELID", channelId);
        intent.putExtra("OPEN_LINK_IN_APP", true);
        final RSSClassicContentActivity activity =
                Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        waitFor(() -> activity.pagerAdapter.getCursor() != null);
        shadowOf(Looper.getMainLooper()).idle();

        // An item without a title shares its link alone.
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals("http://127.0.0.1/untitled",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // The menu built on an item without a link has no refresh.
        swipeToNextPage(activity.pager);
        assertEquals("No link", text(activity.pager, R.id.title));
        // Invalidating and idling rebuilds the options menu for the page now shown.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.refresh));

        // Up without an up intent shares nothing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
