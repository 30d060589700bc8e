package com.ixlerel.dev16335.app136516;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;

/**
 * Starts the activities that links lead to: the browser, a messaging app, or another of the
 * app's own screens.
 */
public final class IntentHelper {

    /**
     * String extra naming the page a Website screen opens from its asset folder, for example
     * "/page.html" for file:///android_asset/&lt;screen class&gt;/page.html.
     */
    private static final String EXTRA_NAVIGATION_PAGE = "com.ixlerel.dev16335.app136516.NAVIGATION_PAGE";

    private IntentHelper() {
    }

    /**
     * Opens a URL with ACTION_VIEW, which a browser answers for web links. A context that is not
     * an activity starts it as a new task. ActivityNotFoundException reaches the caller when no
     * app takes the URL.
     */
    public static void openUrl(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the intent for an sms or smsto link: ACTION_SENDTO for "smsto", ACTION_VIEW for
     * "sms", both with the link as data.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        final String action = "smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
        return new Intent(action, uri);
    }

    /**
     * Opens the screen an app link names. The link has the form
     * andromo://&lt;screen class&gt;[/&lt;page&gt;], where the screen class is the simple name of
     * one of the app's activities; for an AndromoActivity it must be one of its
     * getActivityClasses(). A path other than "/" is passed as the NAVIGATION_PAGE extra.
     * Returns false when the link names no such screen or the screen cannot be started.
     */
    public static boolean handleInternalLink(Activity activity, Uri uri) {
        if (activity == null || !UriChecks.isInternalLink(uri)) {
            return false;
        }
        final String screen = uri.getHost();
        if (screen == null || screen.length() == 0) {
            return false;
        }
        if (activity instanceof AndromoActivity) {
            final String[] screens = ((AndromoActivity) activity).getActivityClasses();
            if (screens == null || !Arrays.asList(screens).contains(screen)) {
                return false;
            }
        }

        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity,
                IntentHelper.class.getPackage().getName() + "." + screen));
        final String page = uri.getPath();
        if (page != null && page.length() > 0 && !"/".equals(page)) {
            intent.putExtra(EXTRA_NAVIGATION_PAGE, page);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
