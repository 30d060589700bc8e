/*
 * Sets up one RSS list screen on top of RSSActivityBase, supplying the layout, the feed URL and
 * title from string resources, a list adapter with tile layout and a 16:9 ratio, external web link
 * opening and the detail activity class. A pull on the swipe container calls refreshFeed(true),
 * and the prepareFeedRefresh and onRefreshFinished overrides turn the spinner on and off. The
 * shared controller is made on first request and kept in a static field, so every instance of this
 * screen in the process uses the same one.
 */
package com.ixlerel.dev16335.app136516;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1579870888_acd35fcc2c extends RSSActivityBase {

    private static RssSharedController sharedController;
    /**
     * Static, so one gate instance serves every instance of this screen.
     */
    private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Given to the adapter and also returned by isMediaSupported, so tile display and media
     * handling switch together.
     */
    private boolean tileLayout = true;

    int linkOpenMode = RSSActivityBase.LinkOpenMode.EXTERNAL_WEB;

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean shouldShowAds() {
        // Ads show only if the gate enables the key "none" for this context.
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.rss_main);
    }

    @Override
    public final SharedController getSharedController() {
        // Made on the first call and kept for the life of the process.
        if (sharedController == null) {
            sharedController = new RssSharedController();
        }
        return sharedController;
    }

    @Override
    protected final RecyclerView.Adapter createAdapter() {
        return new RssListAdapter(this, this, this, tileLayout, "16:9");
    }

    @Override
    protected final int getLinkOpenMode() {
        return linkOpenMode;
    }

    @Override
    protected final String getFeedUrl() {
        // The feed address comes from a string resource named after this screen.
        return getString(R.string.Rss_1579870888_acd35fcc2c_rss_feed_url);
    }

    @Override
    protected final boolean isMediaSupported() {
        return tileLayout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setActivityTitle(R.string.Rss_1579870888_acd35fcc2c_activity_title);

        swipeRefresh = findViewById(R.id.swipe_container);
        // The null checks here and in both refresh overrides let the screen run with a layout that
        // lacks the swipe container.
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    Rss_1579870888_acd35fcc2c.this.refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected final String getSubheadingText() {
        return "RSS";
    }

    @Override
    protected final String getHeadingText() {
        return getString(R.string.Rss_1579870888_acd35fcc2c_activity_title);
    }

    @Override
    protected final void onRefreshFinished() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected final void prepareFeedRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent getUpIntent() {
        // The up intent is built by ThemeResolver for this same class.
        return ThemeResolver.createIntent(this, Rss_1579870888_acd35fcc2c.class);
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1579870888_acd35fcc2c;
    }

}
