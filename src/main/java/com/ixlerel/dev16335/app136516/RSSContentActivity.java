/*
 * Abstract detail activity that reads the channel id, start position, heading and display flags
 * from the launching intent and loads that channel's items into a ViewPager through a
 * CursorLoader. Subclasses supply the pager view, the adapter and the menu resource. onCreate
 * builds the pager and adapter before starting loader 1, and onLoadFinished gives the cursor to
 * the adapter and jumps to the start position. The share item sends the current page's title and
 * link, and the home item launches the intent passed as UP_INTENT.
 */
package com.ixlerel.dev16335.app136516;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public abstract class RSSContentActivity extends AndromoActivity
        implements LoaderManager.LoaderCallbacks, ViewPager.OnPageChangeListener {

    protected ViewPager pager;
    protected CursorPagerAdapter pagerAdapter;

    String heading = "";
    boolean openLinkInApp = false;
    int selectedIndex = -1;

    /**
     * Stays 0 when the intent has no extras, and becomes -1 when extras exist without CHANNELID;
     * either way it is bound into the loader's selection.
     */
    private long channelId = 0;
    private int position = -1;
    private Intent upIntent;
    private boolean suppressAdMob;
    private boolean suppressAds;
    /**
     * When set, the loader drops items stored before the channel's last refresh date saved in
     * shared preferences.
     */
    private boolean onlyShowItemsInFeed = false;

    /**
     * Returns the item's content, falling back to its description and then its summary.
     */
    protected static String getBodyText(final Cursor cursor) {
        // Empty content falls through to description, and then to summary; for example, content ""
        // and description "D" give "D". Only a null summary is turned into "", so the result is
        // never null.
        String body = cursor.getString(
                cursor.getColumnIndexOrThrow("content")
        );
        if (body == null || body.equals("")) {
            body = cursor.getString(
                    cursor.getColumnIndexOrThrow("description")
            );
        }
        if (body == null || body.equals("")) {
            body = cursor.getString(
                    cursor.getColumnIndexOrThrow("summary")
            );
            if (body == null) {
                body = "";
            }
        }
        return body;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset) {
    }

    @Override
    public final void onPageSelected(final int position) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected abstract CursorPagerAdapter createPagerAdapter();

    protected abstract ViewPager createPager();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The defaults apply when a key is missing: position 0, channel -1, no in-app links,
            // ads shown.
            position = extras.getInt("POSITION", 0);
            channelId = extras.getLong("CHANNELID", -1);
            heading = extras.getString("FEED_LIST_ACTIVITY_TITLE");
            openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdMob = extras.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
            upIntent = extras.getParcelable("UP_INTENT");
            onlyShowItemsInFeed = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
        }
        // A missing FEED_LIST_ACTIVITY_TITLE gives null, which is turned into "" so the subtitle
        // and getHeading never see null.
        if (heading == null) {
            heading = "";
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setSubtitle(heading);
        }
        pager = createPager();
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = createPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // The adapter is already attached, so onLoadFinished can swap the cursor into it.
        getSupportLoaderManager().initLoader(1, null, this);
        if (!suppressAds) {
            AdHelper.loadBanner(
                    this,
                    findViewById(R.id.contentAdLayout),
                    AdConfig.Mode.DEFAULT,
                    suppressAdMob
            );
        }
    }

    public void onClick(final View view) {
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
        final String channelIdString = Long.toString(channelId);
        String totalSelection = "channel_id = ?";
        String[] totalSelectionArgs = {channelIdString};
        if (onlyShowItemsInFeed) {
            // Limit the items to those stored since the channel's last refresh.
            final SharedPreferences prefs = getSharedPreferences("com.ixlerel.dev16335.app136516.RssRefreshDates", MODE_PRIVATE);
            final String lastUpdate = (prefs != null) ? prefs.getString(channelIdString, null) : null;
            // Without a saved refresh date, the filter is skipped and all the channel's items are
            // shown.
            if (lastUpdate != null) {
                totalSelection += " AND last_update >= ?";
                totalSelectionArgs = new String[]{channelIdString, lastUpdate};
            }
        }
        return new android.support.v4.content.CursorLoader(
                this,
                FeedContract.ItemsTable.CONTENT_URI,
                projection,
                totalSelection,
                totalSelectionArgs
        );
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The subclass picks the menu resource, and a share item is always added and shown as an
        // action.
        final int menuRes = getOptionsMenuRes();
        getMenuInflater().inflate(menuRes, menu);
        final MenuItem item = menu.add(
                0,
                R.id.share,
                0,
                R.string.options_menu_share
        );
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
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
                // This runs on every delivery, so when the loader re-queries, the pager returns to
                // the position from the intent.
                if (pagerAdapter != null) {
                    pagerAdapter.swapCursor(resultCursor);
                }
                if (pager != null) {
                    pager.setCurrentItem(position, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(final android.support.v4.content.Loader cursorLoader) {
        pagerAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int menuItemId = item.getItemId();
        switch (menuItemId) {
            case android.R.id.home:
                // Without an UP_INTENT extra, home falls back to the default handling.
                if (upIntent != null) {
                    ActivityLauncher.launch(this, upIntent);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            case R.id.share:
                final int currentItem = pager.getCurrentItem();
                Intent shareIntent = null;
                final Cursor cursor = pagerAdapter.getCursor();
                // Share only runs with a cursor that has rows; the text is sent directly without a
                // chooser, and the item counts as handled even when nothing was sent.
                if (currentItem >= 0 && cursor != null && cursor.getCount() > 0) {
                    cursor.moveToPosition(currentItem);
                    final String title = cursor.getString(
                            cursor.getColumnIndexOrThrow("title")
                    );
                    String linkText = cursor.getString(
                            cursor.getColumnIndexOrThrow("link")
                    );
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    final String titleText = title == null ? "" : title;
                    // A title "Foo" and a link L give "Foo: L"; an empty or missing title leaves
                    // the link alone.
                    linkText = (titleText.equals("") ? titleText : titleText + ": ") + linkText;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, linkText);
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected abstract int getOptionsMenuRes();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected final String getHeading() {
        return heading;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        if (!suppressAds) {
            AdHelper.loadBanner(
                    this,
                    findViewById(R.id.contentAdLayout),
                    AdConfig.Mode.DEFAULT,
                    suppressAdMob
            );
        }
    }
}
