package com.ixlerel.dev16335.app136516;

import android.net.Uri;

/**
 * Builds the URIs the Website screens put into the intents they start for links.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * Returns the URI handed to the dialer, messaging, email, maps, market or YouTube intent for
     * a link. The link is passed on as it is; the code is the one each caller gives (5432, 5418
     * or 5383) and does not change the URI.
     */
    public static Uri buildUri(Uri uri, int code) {
        return uri;
    }

    /**
     * Returns the tel: URI handed to the dialer for a phone number, for example "+1 555-0100"
     * gives a URI whose scheme-specific part is that number. The code is handled as in
     * {@link #buildUri(Uri, int)}.
     */
    public static Uri buildUri(String phoneNumber, int code) {
        return Uri.fromParts("tel", phoneNumber, null);
    }

    /**
     * Returns the form of a URI that is opened outside the app: a URI without a scheme gets
     * "http://" in front ("www.example.com" gives "http://www.example.com"), any other URI keeps
     * its value with the scheme in lower case.
     */
    public static Uri toExternalUri(Uri uri) {
        if (uri.getScheme() == null) {
            return Uri.parse("http://" + uri);
        }
        return uri.normalizeScheme();
    }
}
