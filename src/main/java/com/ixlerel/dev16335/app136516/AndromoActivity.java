package com.ixlerel.dev16335.app136516;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. Applies the screen's theme, lets the screen set its layout, shows its
 * heading and subheading in the action bar, and loads ads only when the screen asks for them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether an optional feature is on. The ad network "none" turns ads off.
     */
    public static class FeatureGate {
        public boolean isEnabled(final Context context, final String feature) {
            return feature != null && !feature.equals("none");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        final int themeId = ThemeResolver.getThemeId(this);
        if (themeId != 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        setLayout();
        final String heading = getHeading() != null ? getHeading() : getActivityTitle();
        if (heading != null && !heading.equals("")) {
            setTitle(heading);
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && getSubheading() != null) {
            actionBar.setSubtitle(getSubheading());
        }
        if (shouldShowAds()) {
            loadAds();
        }
    }

    /** Sets the screen's content view. */
    protected abstract void setLayout();

    /** The simple names of the screens the app opens on. */
    public String[] getActivityClasses() {
        return new String[0];
    }

    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    protected String getActivityTitle() {
        return null;
    }

    protected void setActivityTitle(final int resId) {
        setTitle(resId);
    }

    protected String getHeading() {
        return null;
    }

    protected String getSubheading() {
        return null;
    }

    /** Ads are served by {@link AdHelper}; a screen adds its own ad places. */
    public void loadAds() {
    }

    protected boolean shouldShowAds() {
        return false;
    }

    protected boolean isDrawerEnabled() {
        return false;
    }

    /** The item columns a screen leaves out of what it shows. */
    public String[] getExcludedColumns() {
        return new String[0];
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isPagerEnabled() {
        return false;
    }
}
