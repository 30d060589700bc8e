/*
 * Hosts a single WebView screen that starts from a bundled asset page named by the launching
 * intent, from saved WebView state, or from a start URL held in a string resource. onCreate sets
 * up JavaScript, storage, zoom, cookies and downloads, then installs two clients. PageClient
 * decides for every navigation whether the WebView loads it or an intent for another app is
 * launched, and it drives the refresh indicator and the connection-error dialog through the shared
 * currentUrl, loading, refreshItem and resumed fields. ChromeClient answers geolocation prompts,
 * parking the WebView's callback in pendingLocationCallback and pendingLocationOrigin until
 * onRequestPermissionsResult can answer it.
 */
package com.ixlerel.dev16335.app136516;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website_1600598456_9c6287946f extends com.ixlerel.dev16335.app136516.AndromoActivity {

    /**
     * Both location permissions are always requested together; the request code ties the request
     * to the branch in onRequestPermissionsResult.
     */
    private static String[] LOCATION_PERMISSIONS =
            { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * -1 means no theme has been resolved yet; onCreate fills it once from ThemeResolver.
     */
    int appTheme = -1;

    /**
     * URL of the last page load that started, other than about:blank; refresh, retry and the error
     * check all compare against or reload it.
     */
    private String currentUrl;
    WebView webView;
    MenuItem refreshItem;

    private int navigationId = -1;
    /**
     * When true, handleUrl hands every non-local link to another app and skips its own sms/smsto
     * case.
     */
    private boolean externalHandling = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created mid-load can still
     * show the indicator.
     */
    private boolean loading = false;
    /**
     * True only between onResume and onPause; gates the connection-error dialog.
     */
    private boolean resumed;
    /**
     * When false, WebView geolocation is never switched on and ChromeClient denies every prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Held only while a runtime permission request or rationale dialog is outstanding;
     * onRequestPermissionsResult answers and clears both fields.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    private static com.ixlerel.dev16335.app136516.AndromoActivity.FeatureGate featureGate =
            new com.ixlerel.dev16335.app136516.AndromoActivity.FeatureGate();

    // Calls a no-argument WebView method by reflection, ignoring failures.
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                // getMethod finds only public methods with no parameters; a missing name throws
                // NoSuchMethodException, which is swallowed, so the call becomes a no-op.
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            } catch (NoSuchMethodException ignore) {
            } catch (IllegalAccessException ignore) {
            } catch (InvocationTargetException ignore) {
            }
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityName() {
        return "Website";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Website_1600598456_9c6287946f_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        // Delegates to the shared static featureGate with the key "none".
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected final boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdConfig.CONTENT, false);
    }

    /**
     * Expands the refresh item's action view as a busy indicator; onPageFinished collapses it.
     * Before the menu exists this does nothing, which onCreateOptionsMenu makes up for by checking
     * loading.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is resolved only the first time per instance.
        if (appTheme == -1) {
            appTheme = ThemeResolver.getThemeId(this);
        }

        setActivityTitle(R.string.Website_1600598456_9c6287946f_activity_title);

        // The sync manager instance must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        // Both clients are installed before any loadUrl below, so the first navigation already
        // goes through them.
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // From API 21 on, mixed HTTP/HTTPS content is allowed in compatibility mode and
        // third-party cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads are handed to another app as ACTION_VIEW with the server's MIME type; when no
        // app accepts that pair, the plain URL goes to IntentHelper.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // Start page order: a non-empty NAVIGATION_PAGE extra wins, then saved WebView state, then
        // the string-resource URL.
        String navPageName = "";

        Intent intent = getIntent();
        if (intent != null) {
            navPageName = intent.getStringExtra("com.ixlerel.dev16335.app136516.NAVIGATION_PAGE");
        }
        // getStringExtra gives null when the extra is absent, hence both checks.
        if (navPageName == null || navPageName.equals("")) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website_1600598456_9c6287946f_webview_content));
            }
        } else {
            String navPage = "file:///android_asset/Website_1600598456_9c6287946f" + navPageName;
            webView.loadUrl(navPage);
        }

        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdConfig.CONTENT, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so showLoadingIndicator and onPageFinished can expand and collapse it later.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView may already be null after onRenderProcessGone.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only when there is none does the activity's
        // default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Loading currentUrl rather than reload() matters after an error: the page
                    // then shows about:blank, but currentUrl still holds the failed URL, so
                    // refresh retries it. reload() is used only when no load has started yet.
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused along with the activity, and cookie syncing stops here and
        // restarts in onResume.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // Only handled when a geolocation prompt is waiting; any other result goes to the base
        // class.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE &&
                pendingLocationCallback != null && pendingLocationOrigin != null) {

            boolean granted = false;

            // granted ends true only if every entry is granted: [GRANTED, DENIED] gives false, and
            // an empty array, as from an interrupted request, leaves it false.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                    granted = true;
                }
            }

            // The final false means the decision is not remembered by the WebView. Clearing the
            // fields keeps a later result from answering a callback twice.
            pendingLocationCallback.invoke(pendingLocationOrigin, granted, false);
            pendingLocationCallback = null;
            pendingLocationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The saved history is what onCreate restores when no navigation-page extra is given.
            webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Supplies database quota and geolocation decisions to the WebView.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website_1600598456_9c6287946f.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1600598456_9c6287946f.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // With both permissions already granted, the origin is allowed at once,
                    // without being retained.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before any request so onRequestPermissionsResult can answer this
                    // exact prompt.
                    pendingLocationCallback = callback;
                    pendingLocationOrigin = origin;

                    // When the system says an explanation is due, a dialog is shown first: OK
                    // starts the permission request, while Cancel or dismissing the dialog denies
                    // the origin.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            Website_1600598456_9c6287946f.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                    Website_1600598456_9c6287946f.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Website_1600598456_9c6287946f.this,
                                                        LOCATION_PERMISSIONS,
                                                        LOCATION_PERMISSION_REQUEST_CODE);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                                break;
                                        }
                                    }
                                };

                        new android.support.v7.app.AlertDialog.Builder(Website_1600598456_9c6287946f.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                    }
                                })
                                .create().show();
                    } else {
                        // No rationale needed, so the system permission request starts directly.
                        ActivityCompat.requestPermissions(Website_1600598456_9c6287946f.this,
                                LOCATION_PERMISSIONS,
                                LOCATION_PERMISSION_REQUEST_CODE);
                    }
                }
            } else {
                // Geolocation is off for this screen, so each origin is denied and the denial is
                // not retained.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes every navigation, tracks page-load state for the menu, and handles load errors and
     * renderer loss.
     */
    final class PageClient extends WebViewClient {
        /**
         * Last URL handled or attempted, including ones sent to other apps; an about:blank
         * navigation uses it to go back there.
         */
        String lastUrl = "";

        private void showConnectionError(final WebView view, final String failingUrl) {
            // Acts only when the failing URL is the main page, so failed subresources leave the
            // page alone. The blank page keeps showing stale content out of view, and the dialog
            // is built only while the activity is in the foreground and not finishing.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder =
                            new android.support.v7.app.AlertDialog.Builder(Website_1600598456_9c6287946f.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (currentUrl != null) {
                                        // Still the failed URL, because loading about:blank never
                                        // overwrites currentUrl.
                                        view.loadUrl(currentUrl);
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI in lastUrl before trying, then shows a toast and returns false if no app
         * can take the intent.
         */
        private boolean openExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the app dealt with the URI and the WebView must not load it, false to
         * let the WebView load it. Checks run in order, so links accepted by
         * UriChecks.isInternalLink win over every scheme test below.
         */
        private boolean handleUrl(WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriChecks.isInternalLink(uri)) {
                if (!IntentHelper.handleInternalLink(Website_1600598456_9c6287946f.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                Uri numberUri = IntentFactory.buildUri(UriChecks.getPhoneNumber(uri), 5432);
                // tel links open the dialer through ACTION_DIAL rather than placing a call.
                launchIntent(Intent.ACTION_DIAL, numberUri, R.string.dialer_not_available);
                return true;
            } else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentFactory.buildUri(uri, 5432);
                openExternalIntent(smsUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri emailUri = IntentFactory.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, emailUri,
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri geoUri = IntentFactory.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, geoUri,
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                final Uri marketUri = IntentFactory.buildUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, marketUri,
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                final Uri youtubeUri = IntentFactory.buildUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                return true;
            } else if (externalHandling) {
                Uri appUri = null;
                try {
                    if (UriChecks.isLocalUri(uri)) {
                        lastUrl = url;
                        return false;
                    } else {
                        appUri = IntentFactory.toExternalUri(uri);
                        url = appUri.toString();
                    }
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(),
                                R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                } catch (Exception e) {
                    String message = getString(R.string.failed_to_open_url,
                        (UriChecks.isLocalUri(uri) ? UriChecks.formatForDisplay(UriChecks.toDisplayString(uri)) :
                            (appUri != null ? UriChecks.toDisplayString(appUri) : UriChecks.toDisplayString(uri))));
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                boolean isExternalScheme = false;
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    isExternalScheme = ("andromo".equals(lastScheme) ||
                            "tel".equals(lastScheme) ||
                            "mailto".equals(lastScheme) ||
                            "geo".equals(lastScheme) ||
                            "market".equals(lastScheme) ||
                            "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) ||
                            "smsto".equals(lastScheme));
                }
                if (isExternalScheme) {
                    handleUrl(webView, lastUri);
                } else {
                    webView.loadUrl(lastUrl);
                }
                return true;
            }

            // Every other URL is recorded and loaded by the WebView itself.
            lastUrl = url;
            return false;
        }

        /**
         * Records the URI first; an errorRes of 0 suppresses the failure toast.
         */
        private boolean launchIntent(String action, Uri uri, int errorRes) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorRes != 0) {
                    Toast.makeText(getApplicationContext(), errorRes, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {}

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Flushes cookies to storage after every finished page.
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank page means canGoBack turns false, so back falls
            // through to the activity instead of stepping back through the blanked page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so an error page never overwrites the URL that refresh and
            // retry reload.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            showLoadingIndicator();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback for load failures; both overloads funnel into showConnectionError.
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // Newer callback; the failing URL comes from the request.
            showConnectionError(webView, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
            // Destroys and drops the WebView whose renderer died; the null checks in onDestroy,
            // onSaveInstanceState, callWebViewMethod and refresh cover the nulled field. Returning
            // true tells the WebView the app handled the loss.
            if (Website_1600598456_9c6287946f.this.webView != null) {
                Website_1600598456_9c6287946f.this.webView.destroy();
                Website_1600598456_9c6287946f.this.webView = null;
            }
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @SuppressWarnings("deprecation")
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Newer overload passes the request's Uri straight to handleUrl.
            return handleUrl(webView, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed, so nothing loads, and lastUrl takes that value.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            return handleUrl(view, Uri.parse(url));
        }
    }
}
