/*
 * Downloads one feed per incoming intent, parses it with a StreamParser into an RssFeedParser
 * batch, and stores the items through the content resolver. onHandleIntent reads the channel id
 * and URL from the extras, broadcasts FEED_STARTING, saves a refresh timestamp in shared
 * preferences, fetches the body over HTTP (gunzipping it when the header says gzip), picks parser
 * rules and then commits the batch. Failures are reported as toasts posted to a handler made in
 * onCreate. A static counter of feeds in progress decides when FEED_PROCESSED is broadcast, and a
 * static reference to the running parser lets onDestroy stop it.
 */
package com.ixlerel.dev16335.app136516;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.xmlfeed.parser.FeedParseException;
import com.xmlfeed.parser.StreamParser;
import com.xmlfeed.parser.rules.ElementRule;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {

    /**
     * Static, so it is shared by every instance in the process; onHandleIntent sets it before
     * parsing and clears it at the end, and onDestroy flags it to stop.
     */
    private static StreamParser<RssFeedParser> activeParser = null;

    /**
     * Stays -1 until an intent with extras arrives; used below as the preference key and in the
     * delete selection.
     */
    private long channelId = -1L;
    private String feedUrl = "";
    /**
     * showToast reads the handler through this reference and does nothing while it is null, that
     * is, before onCreate.
     */
    private WeakReference<Handler> handlerRef = null;
    /** Holds the handler that handlerRef refers to for as long as the service lives. */
    private Handler toastHandler;

    /**
     * Static count of intents between the start broadcast and the end of processing;
     * FEED_PROCESSED goes out only when it falls back to 0.
     */
    private static int activeFeedCount = 0;

    /**
     * Recreated for each intent; collects writes between beginBatch and commitBatch.
     */
    private RssFeedParser channelUpdater = null;
    private FeedParsers feedParsers = null;

    public RssService() {
        super("RssService");
        // Built once per service instance and reused to add element rules for every intent.
        this.feedParsers = new FeedParsers();
    }

    /**
     * Posts the toast through the handler made in onCreate.
     */
    private void showToast(final String toastMsg) {
        // We do the toast on the UI thread...
        if (handlerRef != null) {
            // The post is dropped when the referenced handler has been collected.
            Handler handler = handlerRef.get();
            if (handler != null) {
                handler.post(new MessageToastRunnable(toastMsg));
            }
        }
    }

    /**
     * Runs on the handler's thread rather than the worker, holding the text given at construction.
     */
    final class MessageToastRunnable implements Runnable {
        String message;

        public MessageToastRunnable(String msg) {
            this.message = msg;
        }

        @Override
        public final void run() {
            Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binds to the looper of the thread that calls onCreate, the main thread, so toasts posted
        // from the worker appear there; the strong field keeps the weak reference from being
        // cleared.
        toastHandler = new Handler();
        handlerRef = new WeakReference<Handler>(toastHandler);
    }

    @Override
    public void onDestroy() {
        // Only sets the parser's running flag and drops the static reference; how parsing reacts
        // to the flag is decided inside StreamParser.
        if (activeParser != null) {
            activeParser.running = false;
            activeParser = null;
        }
        super.onDestroy();
    }

    /**
     * Called on a worker thread by the IntentService to fetch the Rss feed
     * and store its items.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Cleared first so an intent without extras does not keep the previous intent's URL.
        this.feedUrl = "";
        if (extras == null) {
            return;
        }
        // Bundle.getLong gives 0 for a missing CHANNEL_ID and getString gives null for a missing
        // URL.
        this.channelId = extras.getLong("CHANNEL_ID");
        this.feedUrl = extras.getString("URL");
        boolean mediaSupport = extras.getBoolean("MEDIA_SUPPORT");

        // When true the first branch runs: redirects are off and RSS rules are always added with
        // media support.
        boolean isFlickrFeed = extras.getBoolean("FLICKR_ACTIVITY", false);

        // We broadcast to all interested parties that the feed is starting
        Intent startIntent = new Intent();
        startIntent.setAction("com.ixlerel.dev16335.app136516.intent.action.FEED_STARTING");
        startIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startIntent.putExtra("URL", this.feedUrl);
        startIntent.putExtra("STARTING", true);

        sendBroadcast(startIntent);

        // Counted after the start broadcast and decremented after commitBatch.
        ++activeFeedCount;

        // Remember when this channel was refreshed
        String refreshDate = DateUtils.getCurrentTimestamp();
        String channelKey = String.valueOf(this.channelId);
        // Keyed by the channel id as text, so channel 7 stores its time under "7".
        SharedPreferences refreshDates = getSharedPreferences("com.ixlerel.dev16335.app136516.RssRefreshDates",
                MODE_PRIVATE);
        if (refreshDates != null) {
            SharedPreferences.Editor editor = refreshDates.edit();
            if (editor != null) {
                editor.putString(channelKey, refreshDate);
                editor.commit();
            }
        }

        // Set once a whole feed is parsed; a failed fetch deletes no items.
        boolean fetched = false;
        if (isFlickrFeed) {
            ContentResolver cr = this.getContentResolver();
            this.channelUpdater = new RssFeedParser(cr, this.channelId, true, false);
            // beginBatch must precede parsing; commitBatch at the end of the method runs after
            // either branch, including after a caught failure.
            channelUpdater.beginBatch();

            // Sets a process-wide system property before the client is built; the other branch
            // sets a different value.
            System.setProperty("httpclient.useragent", "com.ixlerel.dev16335.app136516");
            HttpClient httpClient = new DefaultHttpClient();
            final HttpParams httpParams = httpClient.getParams();

            try {
                HttpGet httpGet = new HttpGet(this.feedUrl);
                // A 10000 ms socket read timeout; no connection timeout is set here.
                httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                // A redirect response is returned as it is instead of being followed.
                HttpClientParams.setRedirecting(httpParams, false);

                HttpResponse httpResponse = httpClient.execute(httpGet);

                InputStream inputStream = null;
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();

                Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
                // The comparison ignores case, so "gzip" and "GZIP" both wrap the stream.
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                PushbackInputStream pbis = null;
                try {

                    // No format sniffing in this branch; the stream goes straight to the parser.
                    pbis = new PushbackInputStream(inputStream, 1024);

                    ArrayList<ElementRule> rules = new ArrayList<ElementRule>();

                    // For Flickr we always use the mediaSupport
                    feedParsers.addRules(rules, new FeedParsers.Rss(true), true, false);

                    activeParser = new StreamParser<RssFeedParser>(rules.toArray(new ElementRule[rules.size()]));
                    activeParser.parse(pbis, channelUpdater);
                    // Reached only when parse returns normally, which allows the later delete.
                    fetched = true;

                } catch (FeedParseException pEx) {
                    // Parse errors get their own message; any other failure inside the parse block
                    // shows its own, and the finally block still closes both streams.
                    showToast(getString(R.string.error_parsing_xml));

                } catch (Exception fallThroughEx) {
                    showToast(fallThroughEx.getMessage());

                } finally {
                    if (pbis != null) {
                        pbis.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

            } catch (UnknownHostException e) {
                // Must come before the IOException catch because UnknownHostException is a
                // subclass of it.
                showToast(getString(R.string.unable_to_resolve_host));

            } catch (IOException e) {
                showToast(e.getMessage());

            } catch (IllegalArgumentException e) {
                showToast(e.getMessage());

            } catch (IllegalStateException e) {
                showToast(getString(R.string.invalid_url_unable_to_process_data));

            }

        } else {
            ContentResolver cr = this.getContentResolver();
            // The fourth argument is true only for a non-empty URL containing the host string
            // shown; a null URL gives false.
            this.channelUpdater = new RssFeedParser(cr, this.channelId, mediaSupport,
                    this.feedUrl != null && !this.feedUrl.equals("") && this.feedUrl.contains("www.pinterest.com"));
            channelUpdater.beginBatch();

            System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.ixlerel.dev16335.app136516)");
            HttpClient httpClient = new DefaultHttpClient();
            final HttpParams httpParams = httpClient.getParams();
            try {
                HttpGet httpGet = new HttpGet(this.feedUrl);
                httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

                // The user agent is set both as a system property and as a client parameter.
                httpParams.setParameter("http.useragent", "Mozilla/5.0 (com.ixlerel.dev16335.app136516)");
                HttpClientParams.setRedirecting(httpParams, true);

                HttpResponse httpResponse = httpClient.execute(httpGet);

                InputStream inputStream = null;
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();

                Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                PushbackInputStream pbis = null;

                // Read in the Pushback Stream
                // Figure the rules to enable in the parser
                try {

                    // The skip wrapper sits under the pushback stream so skips keep going when the
                    // wrapped stream reports 0 bytes skipped.
                    pbis = new PushbackInputStream(new SkipSafeInputStream(inputStream), 1024);
                    ArrayList<ElementRule> rules = new ArrayList<ElementRule>();

                    // Sniff the start of the document for the feed format, then push the bytes back
                    byte[] buf = new byte[1024];
                    // Detection sees only what this one read returns, up to 1024 bytes. On an
                    // empty body bytesRead is -1, no tag matches and nothing is pushed back.
                    int bytesRead = pbis.read(buf);

                    // Bytes past bytesRead are zeros from the new array, so they add no tag text
                    // to the search.
                    String bufStr = new String(buf);

                    boolean bRdf = bufStr.contains("<rdf:RDF");
                    boolean bAtom = bufStr.contains("<feed");
                    boolean bRss = bufStr.contains("<rss");

                    // Pushing back exactly the bytes read lets the parser start at the document's
                    // first byte; the 1024-byte pushback size matches the read size, so the unread
                    // always fits.
                    if (bytesRead > 0) pbis.unread(buf, 0, bytesRead);

                    // No known root found: try both RSS and Atom
                    if (!bRdf && !bAtom && !bRss) {
                        // A first read containing none of the three strings gets both RSS and Atom
                        // rules; RDF rules are added only when "<rdf:RDF" is seen.
                        bRss = bAtom = true;
                    }

                    // Several formats can be on at once, for example RDF and RSS when both strings
                    // occur, with rules added in the order RDF, RSS, Atom.
                    if (bRdf) {
                        feedParsers.addRules(rules, new FeedParsers.Rdf(), mediaSupport, true);
                        feedParsers.addRules(rules, new FeedParsers.RdfExtra(), mediaSupport, true);
                    }

                    if (bRss) {
                        feedParsers.addRules(rules, new FeedParsers.Rss(mediaSupport), mediaSupport, true);
                    }

                    if (bAtom) {
                        feedParsers.addRules(rules, new FeedParsers.Atom(), mediaSupport, true);
                    }

                    activeParser = new StreamParser<RssFeedParser>(rules.toArray(new ElementRule[rules.size()]));

                    activeParser.parse(pbis, channelUpdater);
                    fetched = true;

                } catch (FeedParseException pEx) {
                    showToast(getString(R.string.error_parsing_xml));

                } catch (Exception fallThroughEx) {
                    showToast(fallThroughEx.getMessage());

                } finally {
                    if (pbis != null) {
                        pbis.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

            } catch (UnknownHostException e) {
                showToast(getString(R.string.unable_to_resolve_host));

            } catch (IOException e) {
                showToast(e.getMessage());

            } catch (IllegalArgumentException e) {
                showToast(e.getMessage());

            } catch (IllegalStateException e) {
                showToast(getString(R.string.invalid_url_unable_to_process_data));

            }
        }

        channelUpdater.commitBatch();

        --activeFeedCount;

        // Runs only after a full parse and when the extra asks for it, removing this channel's
        // rows whose last_update is below the timestamp taken at the start.
        if (fetched && extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false)) {
            ContentResolver resolver = getContentResolver();
            String where = "channel_id= ? AND last_update < ?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = String.valueOf(this.channelId);
            selectionArgs[1] = refreshDate;
            resolver.delete(FeedContract.ItemsTable.CONTENT_URI, where, selectionArgs);
        }

        // Sent only when no counted feed is still in progress, so a run of several feeds ends with
        // one broadcast.
        if (activeFeedCount == 0) {
            // We broadcast to all interested parties that all feeds have been processed
            Intent processedIntent = new Intent();
            processedIntent.setAction("com.ixlerel.dev16335.app136516.intent.action.FEED_PROCESSED");
            processedIntent.addCategory(Intent.CATEGORY_DEFAULT);
            processedIntent.putExtra("URL", this.feedUrl);
            processedIntent.putExtra("STARTING", false);

            sendBroadcast(processedIntent);
        }

        // Cleared so onDestroy finds no parser from a finished intent.
        if (activeParser != null) {
            activeParser = null;
        }
    }

    // Skips by reading single bytes when the wrapped stream skips nothing
    static final class SkipSafeInputStream extends FilterInputStream {

        public SkipSafeInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public final long skip(long numBytes) throws IOException {
            long skipped = 0;

            // For skip(10) where the wrapped stream skips 4 and then 0, one byte is read instead,
            // giving 5, and the loop continues toward 10.
            while (skipped < numBytes) {

                long skippedBytes = in.skip(numBytes - skipped);

                if (skippedBytes == 0L) {
                    /* no byte skipped we'll try a read() */
                    int nextByte = read(); /* read a byte */
                    if (nextByte < 0) {
                        break; /* reached the EOF */
                    } else {
                        skippedBytes = 1; /* we consider we've skipped a single byte */
                    }
                }
                skipped += skippedBytes;
            }

            // Less than numBytes only at end of stream; a zero or negative numBytes returns 0
            // without touching the stream.
            return skipped;
        }
    }

}
