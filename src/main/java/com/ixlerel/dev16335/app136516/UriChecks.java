package com.ixlerel.dev16335.app136516;

import android.net.Uri;

/**
 * Checks and display strings for the URIs a Website screen's WebView hands to its link routing.
 */
public final class UriChecks {

    /**
     * Schemes whose URIs only make sense inside the WebView: bundled assets and files, content
     * provider data, blank pages, scripts and inline data.
     */
    private static final String[] LOCAL_SCHEMES = {"file", "content", "about", "javascript", "data"};

    /**
     * Longest display string formatForDisplay returns; longer strings are cut and end in "...".
     */
    private static final int MAX_DISPLAY_LENGTH = 100;

    private UriChecks() {
    }

    /**
     * Returns true for the app's own links, the ones with the scheme "andromo" (for example
     * "andromo://Website_1579870888_b3e0a5e40a/page.html"), which open another of its screens.
     */
    public static boolean isInternalLink(Uri uri) {
        return uri != null && "andromo".equals(uri.getScheme());
    }

    /**
     * Returns true when the URI stays in the WebView even when links are opened outside the app:
     * file (including file:///android_asset/), content, about, javascript and data URIs. A URI
     * without a scheme is not local.
     */
    public static boolean isLocalUri(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        for (String localScheme : LOCAL_SCHEMES) {
            if (localScheme.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the string that names the URI in the "failed to open" toast: the URI as written,
     * or an empty string for null.
     */
    public static String toDisplayString(Uri uri) {
        return uri == null ? "" : uri.toString();
    }

    /**
     * Returns a display string decoded (for example "%20" becomes a space) and cut to at most
     * 100 characters, the last three of which are then "...". Null gives an empty string.
     */
    public static String formatForDisplay(String display) {
        if (display == null) {
            return "";
        }
        final String decoded = Uri.decode(display);
        if (decoded.length() <= MAX_DISPLAY_LENGTH) {
            return decoded;
        }
        return decoded.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }

    /**
     * Returns the phone number of a tel: link, decoded and trimmed: "tel:+1%20555-0100" gives
     * "+1 555-0100". Null gives an empty string.
     */
    public static String getPhoneNumber(Uri uri) {
        if (uri == null || uri.getSchemeSpecificPart() == null) {
            return "";
        }
        return uri.getSchemeSpecificPart().trim();
    }
}
