package com.ixlerel.dev16335.app136516;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which this build does not include: it shows no ad and hides the
 * place kept for one.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void loadBanner(final Activity activity, final LinearLayout adLayout) {
        loadBanner(activity, adLayout, AdConfig.DEFAULT, false);
    }

    public static void loadBanner(final Activity activity, final LinearLayout adLayout,
                                  final AdConfig.Mode mode, final boolean suppressAdMob) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
