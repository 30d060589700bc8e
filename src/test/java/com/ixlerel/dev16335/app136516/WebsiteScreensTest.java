/*
 * Drives the six Website screens through the WebViewClient and DownloadListener each installs on
 * webView1. It reads back Robolectric's record of loaded URLs, started activities, toasts and
 * dialogs. Tests call the client callbacks themselves in the order a WebView would. The helpers
 * look up the view, client and last URL afresh on each call. nextStarted pops one intent from the
 * application's started-activity queue, so each assertion consumes what the preceding step
 * produced.
 */
package com.ixlerel.dev16335.app136516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The six Website screens, started as Android starts them, with their WebViewClient driven as
 * the WebView drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsiteScreensTest {

    private static Activity start(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static WebView webView(Activity screen) {
        return screen.findViewById(R.id.webView1);
    }

    private static WebViewClient client(Activity screen) {
        return shadowOf(webView(screen)).getWebViewClient();
    }

    private static String lastLoaded(Activity screen) {
        return shadowOf(webView(screen)).getLastLoadedUrl();
    }

    /**
     * Reads the application-wide queue, which records starts made from any screen, and returns
     * null once it is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Each screen loads its configured page, hands one kind of link to its app and keeps http. */
    @Test
    public void eachScreenLoadsItsPageAndRoutesLinks() {
        // Each row holds the screen, its page resource, a link and the action the started intent
        // must have. tel maps to ACTION_DIAL, smsto to ACTION_SENDTO and the rest to ACTION_VIEW.
        // The first screen appears twice to cover a second scheme.
        final Object[][] rows = {
            {Website_1579870888_b3e0a5e40a.class, R.string.Website_1579870888_b3e0a5e40a_webview_content,
                "tel:+1%20555-0100", Intent.ACTION_DIAL},
            {Website_1600598456_9c6287946f.class, R.string.Website_1600598456_9c6287946f_webview_content,
                "sms:5550100", Intent.ACTION_VIEW},
            {Website_1600598521_88be93a835.class, R.string.Website_1600598521_88be93a835_webview_content,
                "smsto:5550100", Intent.ACTION_SENDTO},
            {Website_1600598561_93cddc6ec0.class, R.string.Website_1600598561_93cddc6ec0_webview_content,
                "mailto:editor@example.org", Intent.ACTION_VIEW},
            {Website_1600598761_a2fc9b2049.class, R.string.Website_1600598761_a2fc9b2049_webview_content,
                "geo:47.6,-122.3?q=library", Intent.ACTION_VIEW},
            {Website_1600598914_3a89979c14.class, R.string.Website_1600598914_3a89979c14_webview_content,
                "market://details?id=org.example.reader", Intent.ACTION_VIEW},
            {Website_1579870888_b3e0a5e40a.class, R.string.Website_1579870888_b3e0a5e40a_webview_content,
                "vnd.youtube:dQw4w9WgXcQ", Intent.ACTION_VIEW},
        };
        for (Object[] row : rows) {
            @SuppressWarnings("unchecked")
            final Activity screen = start((Class<? extends Activity>) row[0]);
            final String link = (String) row[2];
            final String name = screen.getClass().getSimpleName() + " " + link;

            // After setup, the configured page string is the last URL the web view loaded.
            assertEquals(name, screen.getString((Integer) row[1]), lastLoaded(screen));

            // True means the client consumed the link and handed it to another app instead of
            // loading it.
            assertTrue(name, client(screen).shouldOverrideUrlLoading(webView(screen), link));
            final Intent started = nextStarted();
            assertEquals(name, row[3], started.getAction());
            // The started intent's data must keep the link's scheme and scheme-specific part.
            assertEquals(name, Uri.parse(link).getScheme(), started.getData().getScheme());
            assertEquals(name, Uri.parse(link).getSchemeSpecificPart(),
                    started.getData().getSchemeSpecificPart());

            // An https link returns false so the web view loads it itself, and nothing is started.
            assertFalse(name, client(screen).shouldOverrideUrlLoading(webView(screen),
                    "https://en.wikipedia.org/wiki/Android"));
            assertNull(name, nextStarted());
        }
    }

    /** Each screen saves the activity's own state, and Back leaves it once its renderer has died. */
    @Test
    @SuppressWarnings("unchecked")
    public void eachScreenSavesItsStateAndLeavesOnBackAfterItsRendererDies() {
        final Class<?>[] screens = {
            Website_1579870888_b3e0a5e40a.class, Website_1600598456_9c6287946f.class,
            Website_1600598521_88be93a835.class, Website_1600598561_93cddc6ec0.class,
            Website_1600598761_a2fc9b2049.class, Website_1600598914_3a89979c14.class,
        };
        for (Class<?> screenClass : screens) {
            final ActivityController<Activity> controller =
                    Robolectric.buildActivity((Class<Activity>) screenClass).setup();
            final Activity screen = controller.get();
            final String name = screenClass.getSimpleName();
            final Bundle saved = new Bundle();
            // The view-hierarchy key shows the activity's own state saving ran on top of whatever
            // the screen saves.
            controller.saveInstanceState(saved);
            assertTrue(name, saved.containsKey("android:viewHierarchyState"));

            // Returning true tells the WebView the app handled the renderer's death; on false the
            // system kills the app's process.
            assertTrue(name, client(screen).onRenderProcessGone(webView(screen), new RenderProcessGoneDetail() {
                @Override
                public boolean didCrash() {
                    return true;
                }

                @Override
                public int rendererPriorityAtExit() {
                    return 0;
                }
            }));
            // Back is sent as a down and up pair. With the renderer gone the screen finishes
            // instead of going back in web history.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(name, screen.isFinishing());
        }
    }

    @Test
    public void linkNoAppTakesShowsToastNamingTheFailure() {
        final Activity screen = start(Website_1600598761_a2fc9b2049.class);
        // With activity checking on, starting an intent no activity resolves throws. The mailto
        // hand-off then ends in the no-mail-client toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertTrue(client(screen).shouldOverrideUrlLoading(webView(screen), "mailto:editor@example.org"));

        assertEquals(screen.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
    }

    /** An andromo: link opens the screen it names, which loads the page the link names. */
    @Test
    public void appLinkOpensNamedScreenOnItsPage() {
        final Activity screen = start(Website_1579870888_b3e0a5e40a.class);

        // The host of an andromo link names the screen to start, and its path travels as the
        // NAVIGATION_PAGE extra.
        assertTrue(client(screen).shouldOverrideUrlLoading(webView(screen),
                "andromo://Website_1600598914_3a89979c14/guide/index.html"));

        final Intent started = nextStarted();
        assertEquals(Website_1600598914_3a89979c14.class.getName(), started.getComponent().getClassName());
        assertEquals("/guide/index.html",
                started.getStringExtra("com.ixlerel.dev16335.app136516.NAVIGATION_PAGE"));
        final Activity opened = Robolectric.buildActivity(Website_1600598914_3a89979c14.class, started)
                .setup().get();
        // The opened screen loads the path from the asset folder named after itself, for example
        // the screen name followed by /guide/index.html.
        assertEquals("file:///android_asset/Website_1600598914_3a89979c14/guide/index.html", lastLoaded(opened));
    }

    /** An activity of the app that is not one of its screens is not opened by a link. */
    @Test
    public void appLinkToActivityNotAmongScreensShowsToast() {
        final Activity screen = start(Website_1600598456_9c6287946f.class);

        // The host names an activity of the app that is not in its screens list, so nothing starts
        // and the toast quotes the whole link.
        assertTrue(client(screen).shouldOverrideUrlLoading(webView(screen), "andromo://RSSClassicContentActivity"));

        assertNull(nextStarted());
        assertEquals("Failed to open andromo://RSSClassicContentActivity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedMainPageShowsBlankAndRetryReloadsIt() {
        final Activity screen = start(Website_1600598521_88be93a835.class);
        final String page = "https://en.wiktionary.org/wiki/offline";
        // onPageStarted records the main page URL, and later errors are compared against it.
        client(screen).onPageStarted(webView(screen), page, null);

        // An error on a different URL, such as an image on the page, leaves the page alone and
        // shows no dialog.
        client(screen).onReceivedError(webView(screen), WebViewClient.ERROR_HOST_LOOKUP, "offline",
                "https://upload.wikimedia.org/logo.png");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An error on the main page swaps in about:blank and shows the offline dialog; its
        // positive button reloads the recorded page.
        client(screen).onReceivedError(webView(screen), WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
        assertEquals("about:blank", lastLoaded(screen));
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so any work the button posts runs before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, lastLoaded(screen));
    }

    @Test
    public void refreshReloadsLastRealPageNotTheBlankOne() {
        final Activity screen = start(Website_1600598914_3a89979c14.class);
        final String page = "https://en.wikivoyage.org/wiki/Lisbon";
        client(screen).onPageStarted(webView(screen), page, null);
        // The blank page starts after the real one, so refresh must skip it and reload the real
        // page.
        client(screen).onPageStarted(webView(screen), "about:blank", null);

        assertTrue(shadowOf(screen).clickMenuItem(R.id.refresh));

        assertEquals(page, lastLoaded(screen));
    }

    /** A blank page after a link handed to another app hands that link over again. */
    @Test
    public void blankPageAfterHandedOffLinkSendsItAgain() {
        final Activity screen = start(Website_1600598561_93cddc6ec0.class);
        // The geo link is handed off first, and nextStarted discards that first start.
        client(screen).shouldOverrideUrlLoading(webView(screen), "geo:0,0?q=museum");
        nextStarted();

        // Loading about:blank after a hand-off is consumed and starts the same link again.
        assertTrue(client(screen).shouldOverrideUrlLoading(webView(screen), "about:blank"));

        assertEquals("geo:0,0?q=museum", nextStarted().getDataString());
    }

    @Test
    public void downloadWithNoViewerOpensInBrowser() {
        final Activity screen = start(Website_1600598456_9c6287946f.class);
        final String file = "https://example.org/report.pdf";
        // Registers only a browser that views https links. With activity checking on, no activity
        // takes the PDF type, so the screen falls back to viewing the URL.
        final ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        final IntentFilter webLinks = new IntentFilter(Intent.ACTION_VIEW);
        webLinks.addCategory(Intent.CATEGORY_DEFAULT);
        webLinks.addDataScheme("https");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, webLinks);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        shadowOf(webView(screen)).getDownloadListener()
                .onDownloadStart(file, "Mozilla/5.0", "attachment", "application/pdf", 2048L);

        final Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(file, started.getDataString());
        // The null type shows the fallback intent carries the URL alone, which is what lets the
        // https filter match.
        assertNull(started.getType());
    }
}
