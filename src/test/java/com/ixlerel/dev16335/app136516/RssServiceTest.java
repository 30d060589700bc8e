/*
 * Runs RssService's onHandleIntent directly against feeds served by an in-process HttpServer and
 * reads back what it wrote to the items and channels tables. serve registers a body under a path.
 * fetch inserts a channel row, calls the service synchronously with that channel id and idles the
 * main looper so posted toasts land. column and channelColumn then query the stored values for
 * that channel. Paths never served get a 404, and stopping the server makes later fetches fail to
 * connect. Results are compared as List.toString, so NULL columns print as null.
 */
package com.ixlerel.dev16335.app136516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RssService fetching feeds served on this machine into the feed content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {

    /**
     * The first item has an entity-escaped HTML description with a doubly escaped ampersand, CDATA
     * content, an enclosure and a thumbnail. The second has only a title, link and date with a
     * numeric zone. Listing the older item first checks that stored order comes from the dates.
     */
    private static final String RSS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
            + " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>RSS Channel</title>"
            + "<link>http://example.com/</link>"
            + "<item><title>Older</title><link>http://example.com/1</link>"
            + "<description>&lt;p&gt;One &amp;amp; &lt;b&gt;two&lt;/b&gt;&lt;/p&gt;</description>"
            + "<content:encoded><![CDATA[<p>Full</p>]]></content:encoded>"
            + "<pubDate>Tue, 10 Jun 2003 04:00:00 GMT</pubDate>"
            + "<enclosure url=\"http://example.com/1.mp3\" type=\"audio/mpeg\" length=\"1\"/>"
            + "<media:thumbnail url=\"http://example.com/1.jpg\"/></item>"
            + "<item><title>Newer</title><link>http://example.com/2</link>"
            + "<pubDate>Wed, 11 Jun 2003 04:00:00 +0000</pubDate></item>"
            + "</channel></rss>";

    /**
     * The enclosure link comes before the plain link, so link and media_link must be chosen by
     * rel, not by position. The content is xhtml inside a namespaced div.
     */
    private static final String ATOM = "<?xml version=\"1.0\"?>"
            + "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom Feed</title>"
            + "<entry><title>Entry</title><link rel=\"enclosure\" href=\"http://example.com/a.mp3\"/>"
            + "<link href=\"http://example.com/a\"/><summary>Sum</summary>"
            + "<content type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\"><p>Body</p></div></content>"
            + "<updated>2003-12-13T18:30:02Z</updated></entry></feed>";

    /**
     * An RSS 1.0 document whose item date carries a +02:00 offset, so the stored UTC time is two
     * hours earlier.
     */
    private static final String RDF = "<?xml version=\"1.0\"?>"
            + "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
            + " xmlns=\"http://purl.org/rss/1.0/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
            + "<channel rdf:about=\"http://example.com/\"><title>RDF Channel</title></channel>"
            + "<item rdf:about=\"http://example.com/r\"><title>Rdf item</title><link>http://example.com/r</link>"
            + "<dc:date>2003-06-10T04:00:00+02:00</dc:date></item></rdf:RDF>";

    /**
     * Path to response body. The server handler reads it on its own thread, and serve replaces
     * entries between fetches.
     */
    private final Map<String, String> bodies = new HashMap<String, String>();
    private HttpServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A path with no body gets 404 with length -1, which sends no body at all. A served body
        // gets 200 with its exact byte length. An empty string body would also send a 200 with no
        // body.
        server.createContext("/", exchange -> {
            final String body = bodies.get(exchange.getRequestURI().getPath());
            final byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void storesItemsOfRssAtomAndRdfFeedsUnderTheirChannels() {
        // Each fetch inserts its own channel row, so the three feeds' items are read apart by
        // channel id.
        final long rss = fetch(serve("/rss", RSS));
        final long atom = fetch(serve("/atom", ATOM));
        final long rdf = fetch(serve("/rdf", RDF));

        // Newest first; summary is the description's text, description stays as sent.
        assertEquals("[Newer, Older]", column(rss, "title").toString());
        // The XML parser unescapes the description once to HTML holding &amp;. The summary then
        // drops the tags and decodes that entity, giving One & two.
        assertEquals("[null, One & two]", column(rss, "summary").toString());
        assertEquals("[null, <p>One &amp; <b>two</b></p>]", column(rss, "description").toString());
        assertEquals("[null, <p>Full</p>]", column(rss, "content").toString());
        assertEquals("[null, http://example.com/1.mp3]", column(rss, "media_link").toString());
        assertEquals("[null, http://example.com/1.jpg]", column(rss, "thumb").toString());
        // A GMT date and a +0000 date are both stored as UTC ISO strings with milliseconds.
        assertEquals("[2003-06-11T04:00:00.000Z, 2003-06-10T04:00:00.000Z]", column(rss, "pubdate").toString());
        assertEquals("[RSS Channel]", channelColumn(rss, "title").toString());
        // The channel link stays the fetched URL rather than the feed's own link element.
        assertEquals("[" + url("/rss") + "]", channelColumn(rss, "link").toString());

        assertEquals("[http://example.com/a]", column(atom, "link").toString());
        assertEquals("[http://example.com/a.mp3]", column(atom, "media_link").toString());
        assertEquals("[Sum]", column(atom, "summary").toString());
        // The xhtml payload is kept as markup, with the namespace declaration dropped from the
        // div.
        assertEquals("[<div><p>Body</p></div>]", column(atom, "content").toString());
        assertEquals("[2003-12-13T18:30:02.000Z]", column(atom, "pubdate").toString());
        assertEquals("[Atom Feed]", channelColumn(atom, "title").toString());

        assertEquals("[Rdf item]", column(rdf, "title").toString());
        assertEquals("[http://example.com/r]", column(rdf, "link").toString());
        assertEquals("[2003-06-10T02:00:00.000Z]", column(rdf, "pubdate").toString());
        assertEquals("[RDF Channel]", channelColumn(rdf, "title").toString());
    }

    @Test
    public void secondFetchUpdatesItemsAndDropsThoseNoLongerInFeed() {
        final String url = serve("/feed", rss("<item><title>A</title><link>http://x/a</link></item>"
                + "<item><title>B</title><link>http://x/b</link></item>"));
        final long channel = fetch(url);
        serve("/feed", rss("<item><title>A2</title><link>http://x/a</link></item>"
                + "<item><title>C</title><link>http://x/c</link></item>"));
        fetch(url);

        assertEquals("[A2, C]", column(channel, "title").toString());
        // A fetch that fails drops nothing.
        server.stop(0);
        fetch(url);
        assertEquals("[A2, C]", column(channel, "title").toString());
    }

    @Test
    public void broadcastsStartingThenProcessedWithTheUrl() {
        final String url = serve("/feed", RSS);
        fetch(url);

        final List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents();
        // Exactly two broadcasts: a starting one, then the processed one carrying the fetched URL.
        assertEquals(2, sent.size());
        assertEquals("com.ixlerel.dev16335.app136516.intent.action.FEED_STARTING", sent.get(0).getAction());
        assertEquals("com.ixlerel.dev16335.app136516.intent.action.FEED_PROCESSED", sent.get(1).getAction());
        assertEquals(url, sent.get(1).getStringExtra("URL"));
    }

    @Test
    public void malformedFeedToastsParseErrorAndKeepsItemsBeforeTheError() {
        // The second item closes title with a mismatched end tag. The first item is stored before
        // the parser reaches the error, and the toast shows the parse-error string.
        final long channel = fetch(serve("/bad", rss("<item><title>Kept</title><link>http://x/k</link></item>"
                + "<item><title>Broken</b></item>")));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_parsing_xml),
                ShadowToast.getTextOfLatestToast());
        assertEquals("[Kept]", column(channel, "title").toString());
    }

    @Test
    public void unknownHostToastsUnableToResolveHost() {
        // The .invalid name never resolves. The elapsed-time check requires the service to give up
        // within five seconds before showing the toast.
        final long start = System.nanoTime();
        fetch("http://no-such-host.invalid/feed");

        assertTrue(System.nanoTime() - start < 5_000_000_000L);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_resolve_host),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps item markup in a minimal RSS 2.0 channel titled T.
     */
    private static String rss(final String items) {
        return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>T</title>" + items + "</channel></rss>";
    }

    private String url(final String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Replaces any earlier body under the same path, which lets one URL serve a changed feed on a
     * later fetch.
     */
    private String serve(final String path, final String body) {
        bodies.put(path, body);
        return url(path);
    }

    /**
     * Stores the channel as RSSActivityBase.refreshFeed does, then runs the service on its URL
     * and the toasts it posts.
     */
    private long fetch(final String url) {
        // Every call inserts a new channel row with the URL as both title and link and returns its
        // id.
        final ContentValues values = new ContentValues();
        values.put("title", url);
        values.put("link", url);
        final long channel = ContentUris.parseId(resolver.insert(FeedContract.ChannelsTable.CONTENT_URI, values));
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class)
                .putExtra("URL", url)
                .putExtra("CHANNEL_ID", channel)
                .putExtra("MEDIA_SUPPORT", true)
                .putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
        // create runs the service's onCreate. onHandleIntent is then called on the test thread, so
        // the whole fetch finishes before the idle that delivers toasts posted to the main looper.
        Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return channel;
    }

    private List<String> column(final long channel, final String name) {
        return read(FeedContract.ItemsTable.CONTENT_URI, "channel_id = ?", channel, name);
    }

    private List<String> channelColumn(final long channel, final String name) {
        return read(FeedContract.ChannelsTable.CONTENT_URI, "_id = ?", channel, name);
    }

    /**
     * Collects one column for rows whose id column equals id. getString gives null for a NULL
     * value, and try-with-resources closes the cursor.
     */
    private List<String> read(final android.net.Uri uri, final String where, final long id, final String name) {
        final List<String> values = new ArrayList<String>();
        try (Cursor cursor = resolver.query(uri, new String[]{name}, where, new String[]{Long.toString(id)}, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
