/*
 * Shows a web page in a WebView, either a page from the bundled asset folder named by the starting
 * intent or a configured start URL, and decides for each navigation whether it loads in place or
 * goes to another app. PageViewClient.handleUrl sends internal links and tel, sms, mailto, geo,
 * market and vnd.youtube links to intents; in external mode it also hands most other URLs to other
 * apps. ChromeClient answers storage-quota and geolocation prompts, and parks a geolocation
 * callback in pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult or the
 * rationale dialog answers it. Page start and finish set the loading flag and expand or collapse
 * the refresh menu item. lastUrl holds the last real page for refresh and retry, and the lifecycle
 * methods pass pause and resume on to the WebView and to cookie syncing.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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

public class Website_1600598914_3a89979c14 extends AndromoActivity {

    /**
     * Set in onCreate; onRenderProcessGone sets it back to null, so later uses check for null
     * first.
     */
    WebView webView = null;
    /**
     * Null until onCreateOptionsMenu finds it; expanding its action view marks a page as loading.
     */
    MenuItem refreshItem = null;
    /**
     * The last URL that started loading, other than about:blank; used by refresh, by the Retry
     * button and to match load errors to the current page.
     */
    private String lastUrl = null;
    /**
     * -1 means the theme is not resolved yet; onCreate resolves it once.
     */
    int themeRes = -1;
    /**
     * True between onResume and onPause; the connection-error dialog is shown only while it is
     * true.
     */
    private boolean resumed;
    private int lastIndex = -1;
    /**
     * When true, handleUrl hands every non-local URL to another app and sms or smsto links skip
     * their own branch.
     */
    private boolean openExternally = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu built in the middle of a load
     * can show the refresh item expanded.
     */
    private boolean loading = false;
    /**
     * Drives both the WebView geolocation setting in onCreate and whether ChromeClient can grant a
     * location prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Applied in onCreate to built-in zoom, zoom support, overview mode and wide viewport.
     */
    private boolean zoomEnabled = true;

    // location handling
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    /**
     * Callback and origin of a geolocation prompt waiting on the runtime permission answer; a
     * second prompt before that answer replaces the first.
     */
    private String pendingGeoOrigin = null;
    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Static, so all instances share it; only shouldShowAds uses it.
     */
    private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

    final class ChromeClient extends WebChromeClient {

        // Called when the client should display a dialog to ask the user if it wants to
        // increase the storage size for HTML5 client-side database storage.
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
        		long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        	// Grants twice the estimated size without looking at the current quota; an estimate of
        	// 5 MB yields a 10 MB quota.
        	quotaUpdater.updateQuota(estimatedSize * 2);
        }

        // Called when the website wants to use the GPS
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation off, every prompt is denied at once, and the last argument false
            // means the choice is not kept for the origin.
            if (!geolocationEnabled) {
                // Reject the location request
                callback.invoke(origin, false, false);
            } else {
                // Both fine and coarse location must already be granted before the origin is
                // allowed without asking.
                if (ContextCompat.checkSelfPermission(Website_1600598914_3a89979c14.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website_1600598914_3a89979c14.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    callback.invoke(origin, true, false);
                } else {
                    // Stored here because the answer arrives later, either in
                    // onRequestPermissionsResult or in the dialog handlers below.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // no location permission yet, request the permission
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598914_3a89979c14.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598914_3a89979c14.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // The system says the user should see a reason first, so a dialog explains
                        // it: OK requests the permissions, and Cancel or dismissing the dialog
                        // denies the prompt.
                        final String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The result comes back through onRequestPermissionsResult
                                        // with request code 1.
                                        ActivityCompat.requestPermissions(Website_1600598914_3a89979c14.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // user cancelled the permission request dialog
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Website_1600598914_3a89979c14.this);
                        dialogBuilder.setMessage(message);
                        dialogBuilder.setPositiveButton(android.R.string.ok, onClickListener);
                        dialogBuilder.setNegativeButton(android.R.string.cancel, onClickListener);
                        // Back or a tap outside the dialog also denies, so the page's location
                        // request still gets an answer.
                        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // user cancelled the permission request dialog
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        });
                        dialogBuilder.create().show();
                    } else {
                        // no explanation needed, we can request the permission
                        ActivityCompat.requestPermissions(Website_1600598914_3a89979c14.this, locationPermissions, 1);
                    }
                }
            }
        }
    }
    
    /**
     * Routes each navigation either to the WebView or to another app, tracks the loading state,
     * and offers a retry dialog after load errors.
     */
    final class PageViewClient extends WebViewClient {

    	/**
    	 * Last URL that handleUrl dealt with, whether it loaded here or went to an app; an
    	 * about:blank navigation replays it. It starts empty and becomes null when
    	 * shouldOverrideUrlLoading gets a null URL.
    	 */
    	String lastHandledUrl = "";
    	
    	/**
    	 * Acts only when the failing URL equals lastUrl, so errors for other URLs are ignored. It
    	 * blanks the WebView and, while the activity is in the foreground, shows a dialog whose
    	 * Retry reloads lastUrl.
    	 */
    	private void showConnectionError(final WebView view, final String url) {
            if (Website_1600598914_3a89979c14.this.lastUrl != null && Website_1600598914_3a89979c14.this.lastUrl.equals(url)) {
                view.loadUrl("about:blank");
                // Only show the dialog while the activity is in the foreground
                if (Website_1600598914_3a89979c14.this.resumed && !isFinishing()) {
                        AlertDialog.Builder builder =
                        		new AlertDialog.Builder(Website_1600598914_3a89979c14.this);
                        builder.setTitle("No Internet connection");
                        builder.setMessage("Please check your connection and try again.");
                        // lastUrl is read at click time; onPageStarted skips about:blank, so it
                        // still holds the failed page.
                        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Website_1600598914_3a89979c14.this.lastUrl != null) { 
                                        view.loadUrl(Website_1600598914_3a89979c14.this.lastUrl);
                                    }
                                }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                        });
                        
                        builder.create().show();
                }
        } 
    	}

    	/**
    	 * Records the URI before launching so it can be replayed later. Any exception while
    	 * building or starting the intent counts as failure, and a toast appears only when
    	 * errorResId is not 0. Returns whether an activity was started.
    	 */
    	private boolean launchIntent(String action, Uri data, int errorResId) {
            lastHandledUrl = data.toString();
    		try {
                Intent intent = new Intent(action, data);
                Website_1600598914_3a89979c14.this.startActivity(intent);
                return true;
            } catch (Exception ex) {
            	if (errorResId != 0) {
                    Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
            	}
                return false;
            }
        }

    	
        /**
         * Like launchIntent, but IntentHelper.createIntent builds the intent from the scheme, and
         * a failure always shows the generic no-app toast.
         */
        private boolean launchUri(Uri data, String scheme) {
            lastHandledUrl = data.toString();
        	try {
                Intent intent = IntentHelper.createIntent(data, scheme);
                Website_1600598914_3a89979c14.this.startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        /**
         * Returns true when the navigation is handled here and false to let the WebView load it.
         * The checks run in order: internal links, tel, sms and smsto outside external mode,
         * mailto, geo, market and vnd.youtube each go to an intent and return true even when the
         * launch fails. After these come external mode and the about:blank and asset-root cases.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // Internal links are always handled here; a failure only shows a toast naming the
            // link.
            if (UriChecks.isInternalLink(uri)) {
            	if (!IntentHelper.handleInternalLink(Website_1600598914_3a89979c14.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                    		getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
            	}
                lastHandledUrl = uri.toString();
                return true;
            }

        	// tel links open the dialer with the extracted number rather than placing a call.
        	if ("tel".equals(scheme)) {
        		launchIntent(Intent.ACTION_DIAL, 
        			IntentFactory.buildUri(UriChecks.getPhoneNumber(uri), 5432),
        			R.string.dialer_not_available);
                return true;
            }
            
        	// In external mode, sms links skip this branch and go through the generic external
        	// branch below.
        	if (!Website_1600598914_3a89979c14.this.openExternally
        			&& ("sms".equals(scheme) || "smsto".equals(scheme))) {
        		launchUri(IntentFactory.buildUri(uri, 5432), scheme);
        		return true;
        	}

        	if ("mailto".equals(scheme)) {
        		launchIntent(Intent.ACTION_VIEW, 
        				IntentFactory.buildUri(uri, 5418),
        				R.string.no_email_clients_configured);        		
        		return true;
        	}

        	if ("geo".equals(scheme)) {
        		launchIntent(Intent.ACTION_VIEW, 
        				IntentFactory.buildUri(uri, 5418),
        				R.string.no_app_found_to_open_map_location);
        		return true;
        	}

        	if ("market".equals(scheme)) {
        		launchIntent(Intent.ACTION_VIEW, 
        				IntentFactory.buildUri(uri, 5432),
        				R.string.no_app_found_to_open_market_link);        		
        		return true;
        	}

        	if ("vnd.youtube".equals(scheme)) {
        		launchIntent(Intent.ACTION_VIEW, 
        				IntentFactory.buildUri(uri, 5383),
        				R.string.no_app_found_to_open_url);        		
        		return true;
        	}
                 
    		// External mode: local links still load in the WebView, and every other URL is converted
    		// and given to another app.
    		if (Website_1600598914_3a89979c14.this.openExternally) {
    			// Declared outside the try so the code after the catch can tell whether conversion
    			// to an external URI got that far.
    			Uri data = null;
    			String dataUrl = null;
    			try {
    	            // Local URIs stay in the WebView even in external mode.
    	            if (UriChecks.isLocalUri(uri)) {
    	           		lastHandledUrl = url;
    	           		return false;
    	            }
    				data = IntentFactory.toExternalUri(uri);
    				dataUrl = data.toString();
    				// A missing handler app is reported with a toast, but the URL still counts as
    				// handled.
    				try {
    					IntentHelper.openUrl(view.getContext(), dataUrl);
    				} catch (ActivityNotFoundException e) {
    		            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
    				}
    	            lastHandledUrl = dataUrl;
    		       	return true;
    			} catch (Exception ex) {
    			}
    			// Reached only if the try block threw. The toast names the local URI, the
    			// converted URI if conversion succeeded, or else the original, and the navigation
    			// is handled in every case.
    			if (UriChecks.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(),
                    		getString(R.string.failed_to_open_url, UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
    			} else if (data != null) {
                    Toast.makeText(getApplicationContext(),
                    		getString(R.string.failed_to_open_url, UriChecks.toDisplayString(data)), Toast.LENGTH_SHORT).show();
                    lastHandledUrl = dataUrl;
    	            return true;
    			} else {
                    Toast.makeText(getApplicationContext(),
                    		getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
    			}
           		lastHandledUrl = url;
           		return true;
    		}

    		// The asset webkit root always goes to the WebView and is not recorded.
    		if (!"file:///android_asset/webkit/".equals(url)) {
    			// about:blank replays lastHandledUrl instead of loading. If that URL has one of
    			// the schemes handled above, it goes back through handleUrl, so a blank after a
    			// dial link opens the dialer again; any other URL reloads in the WebView.
    			if ("about:blank".equalsIgnoreCase(url)) {
    				Uri lastUri = Uri.parse(lastHandledUrl);
    				boolean reopenLast = false;
    				if (lastUri != null) {
    					String lastScheme = lastUri.getScheme();
    					if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
    						reopenLast = true;
    					} 
    				}
    				if (reopenLast) {
    					handleUrl(view, lastUri);
    				} else {
    					view.loadUrl(lastHandledUrl);
    				}
                    return true;
                } 
                else {
                	// Any other URL loads here and becomes the URL to replay.
                	lastHandledUrl = url;
                    return false;
                }
            } else {
    		return false;
    		}
        }
        
        @Override
        public void onLoadResource(WebView view, String url) {
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {

        	// Cleared here so a menu built later does not show the refresh item expanded.
        	loading = false; 
            if (Website_1600598914_3a89979c14.this.refreshItem != null) {
                MenuItemCompat.collapseActionView(Website_1600598914_3a89979c14.this.refreshItem);
            }

            // Writes the current cookies to storage through the sync manager created in onCreate.
            CookieSyncManager.getInstance().sync();
            
            // After a blank page the whole back history is dropped, so the back key cannot step
            // back into the blanked page.
            if (url.equals("about:blank")) {
            	view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // about:blank is skipped so that lastUrl keeps the real page for refresh and Retry.
            if (!url.equals("about:blank")) {
            	Website_1600598914_3a89979c14.this.lastUrl = url;
            }
            loading = true;
        	updateRefreshItem();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
        	showConnectionError(view, url);
        } 
        
        /**
         * This overload can report failures of any resource; showConnectionError reacts only to
         * the current page URL.
         */
        @TargetApi(24)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
        	showConnectionError(view, request.getUrl().toString());
        } 

        /**
         * Destroys and drops the dead WebView; returning true tells the system the crash was
         * handled, so the app is not terminated. The lifecycle methods check webView for null
         * afterwards.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
        
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        	return super.shouldInterceptRequest(view, url);
        }
        
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }
        
        /**
         * Entry point on older API levels; a null or empty URL is handled without loading and is
         * recorded as the last handled URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
    		if (url == null || url.equals("")) {
    			lastHandledUrl = url;
    			return true;
    		}
    		return handleUrl(view, Uri.parse(url));
        } 
    }

    @Override
    protected final boolean isDrawerEnabled() {
        return false;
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
        return getString(R.string.Website_1600598914_3a89979c14_activity_title);
    }

    /**
     * Whether ads show is decided by the shared feature gate under the key "none".
     */
    @Override
    protected final boolean shouldShowAds() {
        return featureGate.isEnabled(this, "none");
    }
    
    @Override
    protected final void setLayout() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Superclass ad loading runs first, then the banner loads into the content ad layout.
     */
    @Override
    public final void loadAds() {
    	super.loadAds();
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT, false);
    }
  
    /**
     * The expanded refresh item is the loading indicator; onPageFinished collapses it.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
        	MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /**
     * Accepts only a file URL whose path starts with basePath and has no segment that is ".." or
     * holds a backslash after tabs and line breaks are removed. Example: /android_asset/x/../y
     * starts with /android_asset/x, but its ".." segment gets it refused.
     */
    private static boolean isInsideAssetFolder(String assetUrl, String basePath) {
        Uri uri = Uri.parse(assetUrl);
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme()) || path == null || !path.startsWith(basePath)) {
            return false;
        }
        for (String segment : uri.getPathSegments()) {
            // Tabs and line breaks are removed first, so a segment such as "." tab "." still
            // counts as "..".
            String name = segment.replaceAll("[\\t\\n\\r]", "");
            if ("..".equals(name) || name.indexOf('\\') >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; a missing method or a
     * failure in the call is skipped silently. Does nothing once the WebView is gone.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method webViewMethod = WebView.class.getMethod(name);
                webViewMethod.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    
    // 
    // Activity events
    //
    @Override
    public void onBackPressed() { 
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (themeRes == -1) {
            themeRes = ThemeResolver.getThemeId(this);
        }

        setActivityTitle(R.string.Website_1600598914_3a89979c14_activity_title);

        // Must run before onPageFinished, onPause or onResume call CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(this);

        // Every WebView setup below depends on this lookup.
        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());
        // Enabled only with the flag; ChromeClient still decides each prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // On API 21 and up, mixed content is allowed in compatibility mode and this WebView
        // accepts third-party cookies.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Zoom
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom works without the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
    	
        // A download is offered to an app that can view the URL with its MIME type; if no such app
        // exists, the URL goes to IntentHelper.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
            	Intent viewDownloadIntent = new Intent(Intent.ACTION_VIEW);
            	viewDownloadIntent.setDataAndType(Uri.parse(url), mimetype);
            	try {
            		startActivity(viewDownloadIntent);
            	} catch (ActivityNotFoundException ex) {
                    IntentHelper.openUrl(Website_1600598914_3a89979c14.this.webView.getContext(), url);
            	}
            }
        });
 
    	// The starting intent may name a page relative to the bundled asset folder; getStringExtra
    	// can return null, which is handled like an empty string.
    	String relativeUri = "";
		Intent inboundIntent = getIntent();
		if (inboundIntent != null) {
			relativeUri = inboundIntent.getStringExtra("com.ixlerel.dev16335.app136516.NAVIGATION_PAGE");
		}

		// A valid asset page comes first, then saved WebView state, then the configured start URL.
		// The relative path is checked so it stays inside the asset folder; for example /../x is
		// refused.
		if (relativeUri != null && !relativeUri.equals("")
				&& isInsideAssetFolder("file:///android_asset/Website_1600598914_3a89979c14" + relativeUri,
						"/android_asset/Website_1600598914_3a89979c14")) {
	        String assetUrl = "file:///android_asset/Website_1600598914_3a89979c14" + relativeUri;
	        webView.loadUrl(assetUrl);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
        } else {
        	webView.loadUrl(getString(R.string.Website_1600598914_3a89979c14_webview_content));
        }
    	
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.DEFAULT, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // Captured so the page callbacks can expand and collapse it; if a page is already loading,
        // the item expands at once.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView may already be null after a renderer crash.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; the activity handles it only when there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh reloads lastUrl, so a page blanked after an error is fetched again; without a
        // lastUrl it reloads what is shown.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
        	if (lastUrl != null) {
        		this.webView.loadUrl(lastUrl);
        	} else {
        		webView.reload();
        	}
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView through reflection, then stops cookie syncing while in the
        // background.
        invokeWebViewMethod("onPause");
        
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    /**
     * With request code 1 and a pending prompt, access is granted only if there is at least one
     * result and every result is granted; an empty result array denies. Example: fine granted and
     * coarse denied gives a denial. Afterwards the pending pair is cleared, so a later result goes
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // process pending GPS permission request
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");

    	// Cookie syncing resumes only after the WebView itself has resumed.
    	CookieSyncManager.getInstance().startSync();
    	this.resumed = true;
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// No WebView state is saved once a renderer crash has destroyed the WebView.
		if (webView != null) {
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
}
