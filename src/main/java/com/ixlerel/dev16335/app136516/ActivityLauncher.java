/*
 * Static helper that starts a screen by handing the given intent to the activity's startActivity.
 */
package com.ixlerel.dev16335.app136516;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
