/*
 * Abstract feed-list activity that registers a channel row for the subclass's feed URL through the
 * content provider and decides whether that feed is stale. When it is stale, it starts RssService
 * and waits for the service's broadcast. onCreate and onResume register the start receiver and
 * call refreshFeed(false), and the refresh menu item calls refreshFeed(true). The channelId that
 * refreshFeed reads back scopes the item loader and is passed by openItem to the detail activity.
 * Broadcast receivers drive the refresh animation and stamp last_update when a refresh ends.
 * onPause unregisters both receivers and stops the service.
 */
package com.ixlerel.dev16335.app136516;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

/**
 * Base activity for an RSS feed list. Keeps the feed up to date through {@link RssService}
 * and opens or shares the selected items.
 */
public abstract class RSSActivityBase extends AndromoRecyclerActivity
        implements LoaderManager.LoaderCallbacks, FeedItemListeners.ItemOpenListener,
        FeedItemListeners.ItemShareListener {
    /**
     * -1 means not yet resolved; onCreate only asks ThemeResolver while the value is still -1, so
     * a value set beforehand is kept.
     */
    int categoryId = -1;
    private String feedUrl;
    /**
     * Null until onCreateOptionsMenu runs; refreshPending remembers a start request that arrived
     * before then.
     */
    private MenuItem refreshItem;
    private boolean refreshPending;
    /**
     * A non-null response receiver also marks a refresh in flight, and refreshFeed does nothing
     * while it is set.
     */
    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;
    /**
     * Stays -1 until refreshFeed reads the channel row back; the item loader, the service extras
     * and both last_update writes use it.
     */
    private long channelId = -1;

    /**
     * Registers only when no start receiver is held, so the onCreate and onResume calls on first
     * launch register once; onPause clears the field so the next onResume registers again.
     */
    private void registerStartReceiver() {
        if (startReceiver == null) {
            final IntentFilter startFilter = new IntentFilter("com.ixlerel.dev16335.app136516.intent.action.FEED_STARTING");
            startFilter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new RSSStartReceiver();
            registerReceiver(startReceiver, startFilter);
        }
    }

    @Override
    public final void openItem(final Cursor cursor, final int position) {
        if (position >= 0) {
            final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            Intent intent = null;
            switch (getLinkOpenMode()) {
                case LinkOpenMode.EXTERNAL_WEB:
                    try {
                        IntentHelper.openUrl(this, link);
                    } catch (final ActivityNotFoundException ex) {
                        Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case LinkOpenMode.IN_APP_WEB:
                    intent = new Intent(this, getDetailActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OPEN_LINK_IN_APP", true);
                    break;
                case LinkOpenMode.DETAILS:
                    intent = new Intent(this, getDetailActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OPEN_LINK_IN_APP", false);
                    break;
            }
            // The intent is still null after EXTERNAL_WEB or an unknown mode, so only detail
            // launches get these extras; POSITION and CHANNELID are what RSSContentActivity uses
            // to query and page to the item.
            if (intent != null) {
                intent.putExtra("POSITION", position);
                intent.putExtra("CHANNELID", channelId);
                intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ThemeResolver.resolveTitle(this, categoryId));
                intent.putExtra("SUPPRESS_ADMOB", false);
                intent.putExtra("SUPPRESS_ADS", false);
                intent.putExtra("UP_INTENT", getUpIntent());
                intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                intent.putExtra("ThemeResourceId", getThemeResId());
                // A missing detail activity is ignored silently here, unlike the toast shown for
                // the external browser.
                try {
                    ActivityLauncher.launch(this, intent);
                } catch (final ActivityNotFoundException ignored) {
                }
            }
        }
    }

    /**
     * Does nothing while a refresh is already waiting or when the feed URL is null or empty. With
     * force set, the age check is skipped. Without it, the feed is stale when last_update plus
     * five minutes is before now: for example, a last update at 10:00 is still fresh at 10:04
     * (10:05 compares after it) but stale at 10:06.
     */
    public final void refreshFeed(final boolean force) {
        if (responseReceiver == null
                && feedUrl != null
                && !feedUrl.equals("")) {
            final ContentResolver resolver = getContentResolver();
            final ContentValues values = new ContentValues();
            values.put("title", feedUrl);
            values.put("link", feedUrl);
            // The provider answers an insert of a link it already holds with that channel's row.
            // When it reads back, its id from the returned URI becomes channelId for the loader,
            // the service and the later last_update writes.
            final Uri newUri = resolver.insert(FeedContract.ChannelsTable.CONTENT_URI, values);
            // The current time is taken as a timestamp string and later parsed with the same
            // parseDate used for last_update, so both sides of the comparison go through one
            // format.
            final String currentTime = DateUtils.getCurrentTimestamp();
            final Cursor cursor = resolver.query(
                    newUri,
                    null,
                    null,
                    null,
                    null
            );
            boolean dataInvalid = force;
            if (cursor != null && cursor.moveToFirst()) {
                // channelId changes only when the channel row could be read back.
                channelId = ContentUris.parseId(newUri);
                if (!force) {
                    // The feed is only fetched again when the last update is more than five minutes old.
                    final String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
                    if (lastUpdate != null && !lastUpdate.equals("")) {
                        final Date lastUpdateDate = DateUtils.parseDate(lastUpdate);
                        if (lastUpdateDate != null) {
                            final Calendar cal = Calendar.getInstance();
                            cal.setTime(lastUpdateDate);
                            final int MINUTES = 5;
                            cal.add(Calendar.MINUTE, MINUTES);
                            final Date lastUpdatePlus = cal.getTime();
                            final Date currentDate = DateUtils.parseDate(currentTime);
                            // Starts at -1 so that a failed parse of either date counts as stale.
                            int dateCompare = -1;
                            if (lastUpdatePlus != null && currentDate != null) {
                                dateCompare = lastUpdatePlus.compareTo(currentDate);
                            }
                            dataInvalid = dateCompare < 0;
                        } else {
                            dataInvalid = true;
                        }
                    } else {
                        dataInvalid = true;
                    }
                }
                cursor.close();
            } else {
                // When the channel row can't be read, nothing is started even on a forced refresh.
                dataInvalid = false;
            }

            if (dataInvalid) {
                // Only automatic refreshes call prepareFeedRefresh; the refresh button skips it.
                if (!force) {
                    prepareFeedRefresh();
                }
                // The receiver is registered before the service starts so its FEED_PROCESSED
                // broadcast can't be missed; holding it also blocks further refreshFeed calls
                // until the refresh ends.
                final IntentFilter filter = new IntentFilter("com.ixlerel.dev16335.app136516.intent.action.FEED_PROCESSED");
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                responseReceiver = new RSSResponseReceiver();
                registerReceiver(responseReceiver, filter);
                // Blanking last_update means a refresh that is interrupted (onPause stops the
                // service) leaves an empty value, which the next non-forced refreshFeed treats as
                // stale and fetches again.
                final ContentValues editedValues = new ContentValues();
                editedValues.put("last_update", "");
                resolver.update(
                        FeedContract.ChannelsTable.CONTENT_URI,
                        editedValues,
                        "_id=?",
                        new String[]{Long.toString(channelId)});
                final Intent rssServiceIntent = new Intent(this, RssService.class);
                rssServiceIntent.putExtra("URL", feedUrl);
                rssServiceIntent.putExtra("CHANNEL_ID", channelId);
                rssServiceIntent.putExtra("MEDIA_SUPPORT", isMediaSupported());
                rssServiceIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
                startService(rssServiceIntent);
            } else {
                unregisterResponseReceiver();
            }
        }
    }

    protected abstract int getLinkOpenMode();

    protected abstract Class<?> getDetailActivityClass();

    public abstract int getThemeResId();

    protected abstract String getFeedUrl();

    protected abstract void prepareFeedRefresh();

    protected abstract boolean isMediaSupported();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedUrl = getFeedUrl();
        if (categoryId == -1) {
            categoryId = ThemeResolver.resolveCategoryId(this);
        }
        registerStartReceiver();
        refreshFeed(false);
        if (feedUrl != null && !feedUrl.equals("")) {
            getSupportLoaderManager().initLoader(1, null, this);
        }
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        final String[] projection = {
                "_id",
                "title",
                "summary",
                "description",
                "content",
                "link",
                "media_link",
                "pubdate",
                "_data",
                "thumb"
        };
        final String totalSelection = "channel_id = ?";
        final String[] totalSelectionArgs = {Long.toString(channelId)};
        return new android.support.v4.content.CursorLoader(
                this,
                FeedContract.ItemsTable.CONTENT_URI,
                projection,
                totalSelection,
                totalSelectionArgs
        );
    }

    @Override
    protected final boolean isToolbarEnabled() {
        return false;
    }

    protected abstract String getSubheadingText();

    @Override
    protected final String getSubheading() {
        return getSubheadingText();
    }

    protected abstract String getHeadingText();

    @Override
    protected final String getHeading() {
        return getHeadingText();
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadBanner(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        refreshItem = menu.findItem(R.id.refresh);
        if (refreshPending) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(final android.support.v4.content.Loader cursorLoader, final Object data) {
        final int loaderId = cursorLoader.getId();
        final Cursor resultCursor = (Cursor) data;
        switch (loaderId) {
            case 1:
                swapCursor(resultCursor);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(final android.support.v4.content.Loader cursorLoader) {
        swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                refreshFeed(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }
        unregisterResponseReceiver();
        stopRefreshAnimation();
        stopService(new Intent(this, RssService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        registerStartReceiver();
        refreshFeed(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void shareItem(final Cursor cursor, final int position) {
        if (position >= 0) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String title = cursor.getString(
                    cursor.getColumnIndexOrThrow("title")
            );
            title = title == null ? "" : title;
            String linkText = cursor.getString(
                    cursor.getColumnIndexOrThrow("link")
            );
            linkText = (title.equals("") ? title : (title + ": ")) + linkText;
            shareIntent.putExtra(Intent.EXTRA_TEXT, linkText);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
        }
    }

    protected abstract void onRefreshFinished();

    protected abstract Intent getUpIntent();

    /**
     * Safe to call repeatedly; it unregisters only when a receiver is held, then clears the field.
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * Integer constants for the subclass's getLinkOpenMode; values() returns a copy so callers
     * can't change the shared array.
     */
    public static final class LinkOpenMode {
        public static final int DETAILS = 1;
        public static final int IN_APP_WEB = 2;
        public static final int EXTERNAL_WEB = 3;
        private static final int[] VALUES = {DETAILS, IN_APP_WEB, EXTERNAL_WEB};

        public static int[] values() {
            return VALUES.clone();
        }

        protected LinkOpenMode() {
        }
    }

    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
            refreshPending = false;
        } else {
            // The menu is not created yet; the animation starts once it is.
            refreshPending = true;
        }
    }

    /**
     * onRefreshFinished and the reset of refreshPending run even when no menu item exists or no
     * refresh was running, for example from onPause.
     */
    protected final void stopRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
        }
        onRefreshFinished();
        refreshPending = false;
    }

    /**
     * A broadcast whose URL matches this feed and whose STARTING flag is false ends the refresh.
     * It stops the animation, unregisters this receiver (which lets refreshFeed run again) and
     * writes the current time as last_update, the value the five-minute check reads next time.
     * STARTING true only starts the animation. Broadcasts for other URLs are ignored.
     */
    public class RSSResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            final String url = intent.getStringExtra("URL");
            final boolean starting = intent.getBooleanExtra("STARTING", false);
            if (action.equals("com.ixlerel.dev16335.app136516.intent.action.FEED_STARTING")) {
                startRefreshAnimation();
            } else if (url != null && url.equals(feedUrl)) {
                if (!starting) {
                    stopRefreshAnimation();
                    unregisterResponseReceiver();
                    final String currentTime = DateUtils.getCurrentTimestamp();
                    final ContentResolver resolver = getContentResolver();
                    final ContentValues lastUpdateUpdatedValues = new ContentValues();
                    lastUpdateUpdatedValues.put(
                            "last_update",
                            currentTime
                    );
                    resolver.update(
                            FeedContract.ChannelsTable.CONTENT_URI,
                            lastUpdateUpdatedValues,
                            "_id=?",
                            new String[]{Long.toString(channelId)}
                    );
                } else {
                    startRefreshAnimation();
                }
            }
        }
    }

    /**
     * Starts the refresh animation when the service announces a fetch for this activity's feed
     * URL; broadcasts for other feeds are ignored.
     */
    public class RSSStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String url = intent.getStringExtra("URL");
            if (url != null && url.equals(feedUrl)) {
                startRefreshAnimation();
            }
        }
    }
}
