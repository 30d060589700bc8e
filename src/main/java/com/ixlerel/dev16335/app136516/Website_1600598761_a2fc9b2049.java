/*
 * Hosts one WebView screen that loads a bundled asset page, a saved state or a configured start
 * URL, and routes each link by its scheme either into the WebView or out to another app. The view
 * client stores the page being loaded in currentUrl and the last routed link in lastUrl, and
 * refresh, retry and the about:blank recovery path read them back. The chrome client answers
 * geolocation prompts. While runtime location permission is requested, it parks the WebView
 * callback in geoCallback and geoOrigin, and onRequestPermissionsResult completes and clears it.
 * Lifecycle callbacks forward pause and resume to the WebView, toggle cookie syncing and keep the
 * resumed flag that gates the error dialog.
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

public class Website_1600598761_a2fc9b2049 extends AndromoActivity {

	/**
	 * Both are requested together under request code 1, which onRequestPermissionsResult matches
	 * to recognise a geolocation request.
	 */
	private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * Shared by all instances; shouldShowAds asks it about the "none" feature key.
	 */
	private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

	WebView webView;
	MenuItem refreshItem;
    
    private String currentUrl;
    /**
     * Set in onResume and cleared in onPause; showErrorDialog builds its dialog only while this is
     * true.
     */
    private boolean resumed;
	/**
	 * -1 means not yet resolved; onCreate asks ThemeResolver only in that case.
	 */
	int theme = -1;
	private int pendingValue = -1;
	
	/**
	 * When true, ordinary links leave the WebView for an external app, and sms links also take
	 * that external path instead of startUriIntent.
	 */
	private boolean openExternally = false;
	private boolean loading = false;
	/**
	 * False as initialised, so onCreate leaves WebView geolocation off and the chrome client
	 * denies every prompt at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * A single switch for all five zoom-related settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;
    
	/**
	 * Together with geoOrigin, holds a pending geolocation answer between the prompt and the
	 * permission result; null means nothing is pending.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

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
		return getString(R.string.Website_1600598761_a2fc9b2049_activity_title);
	}

	@Override
	protected final boolean isDrawerEnabled() {
		return false;
	}

	@Override
	protected final boolean shouldShowAds() {
		return featureGate.isEnabled(this, "none");
	}

	@Override
	protected final void setLayout() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public final void loadAds() {
		super.loadAds();

		AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
				AdConfig.CONTENT,
				false);
	}

	/**
	 * Expands the refresh action view while a page loads, and onPageFinished collapses it. This
	 * does nothing until onCreateOptionsMenu sets refreshItem, which is why that method calls it
	 * again if loading is already true.
	 */
	protected final void updateRefreshIcon() {
		if (refreshItem != null)
			MenuItemCompat.expandActionView(refreshItem);
	}

	final class WebsiteChromeClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater updater) {
			// Grants twice the estimated size; for example, an estimated 5 MB database gets a 10
			// MB quota.
			updater.updateQuota(estimatedDatabaseSize * 2);
		}
			
	    @Override
	    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
	    	// There are three outcomes: the feature is off, so deny; both permissions are held, so
	    	// allow; otherwise store the callback and ask the user, answering later.
	    	if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Website_1600598761_a2fc9b2049.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(Website_1600598761_a2fc9b2049.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// Saved so the dialog listeners or onRequestPermissionsResult can answer the
					// page after this method has returned.
					geoCallback = callback;
					geoOrigin = origin;
					
					// The rationale dialog appears only when the system asks for one; choosing OK
					// then makes the same permission request as the else branch.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598761_a2fc9b2049.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598761_a2fc9b2049.this, Manifest.permission.ACCESS_COARSE_LOCATION)) { 
						final String message = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_NEGATIVE: {
										geoCallback.invoke(geoOrigin, false, false);										
										break;
									}
									case DialogInterface.BUTTON_POSITIVE: {
										ActivityCompat.requestPermissions(Website_1600598761_a2fc9b2049.this, locationPermissions, 1);
										break;
									}
								}
							}
						};

						// Dismissing the dialog without pressing a button denies the page, the
						// same as Cancel.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public final void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Website_1600598761_a2fc9b2049.this);
						builder.setMessage(message).setPositiveButton(android.R.string.ok, listener)
							  	     .setNegativeButton(android.R.string.cancel, listener)
								     .setOnCancelListener(cancelListener).create().show();

					} else {
						ActivityCompat.requestPermissions(Website_1600598761_a2fc9b2049.this, locationPermissions, 1);
					}
					// Returning without invoking the callback leaves the page waiting until a
					// dialog button or the permission result answers it.
					return;
				}

	    		// Both permissions are granted, so the origin is allowed; false for retain means
	    		// the decision is not remembered.
	    		callback.invoke(origin, true, false);
	    		return;
	    	}
	    	callback.invoke(origin, false, false);
	    }
	}
	
	final class WebsiteViewClient extends WebViewClient {
	
		/**
		 * The last URL that was routed or handed to another app; the about:blank branch of
		 * shouldOverrideUri reopens or reloads it.
		 */
		String lastUrl = "";
		
		/**
		 * Builds the intent through IntentHelper with the original scheme; any failure shows a
		 * toast and returns false. lastUrl is recorded before the attempt, so it is updated even
		 * when launching fails.
		 */
		private boolean startUriIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				final Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Works like startUriIntent but with an explicit action; passing 0 as failureMessageResId
		 * suppresses the toast.
		 */
		private boolean startActionIntent(String action, Uri uri, int failureMessageResId) {
			lastUrl = uri.toString();
			try {
				final Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (failureMessageResId != 0)
					Toast.makeText(getApplicationContext(), failureMessageResId, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		
		@Override
		public final void onLoadResource(WebView view, String url) {
		
		}
		
		@Override
		public final void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null)
				MenuItemCompat.collapseActionView(refreshItem);
			// Syncs cookies so that those set by the finished page are persisted.
			CookieSyncManager.getInstance().sync();
			// When the blank page shown after a load error finishes, history is cleared. canGoBack
			// in onKeyDown then reports false, and Back leaves the activity.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the real page, which Retry and refresh
			// reload.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			updateRefreshIcon();
		}

		@Override
        public final void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            // This is the pre-N overload; both overloads end in showErrorDialog.
            showErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
        	final int errorCode = error.getErrorCode();
        	final String failingUrl = request.getUrl().toString();
            showErrorDialog(view, failingUrl);
        }

        private void showErrorDialog(final WebView view, final String failingUrl) {
			// Only an error for the page in currentUrl acts here; errors for other URLs, such as
			// subresources, are ignored.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
	        	// The page is blanked before the resumed check, so a failed load is cleared even
	        	// when no dialog can be shown.
	        	view.loadUrl("about:blank");
	        	
        		if (!resumed || isFinishing())
        			return;

                AlertDialog.Builder builder = new AlertDialog.Builder(Website_1600598761_a2fc9b2049.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry",
                		new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                		// Retry reloads currentUrl, which onPageStarted kept on the failed page
                		// rather than about:blank.
                		if (currentUrl != null)
                			view.loadUrl(currentUrl);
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

		@Override
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Returning true tells the WebView the crash was handled. The view is destroyed and
			// nulled, and later users such as onSaveInstanceState, onOptionsItemSelected,
			// onKeyDown and callWebViewMethod check webView for null.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
   	    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
	    	// The N+ overload; the string overload serves older versions, and both end in
	    	// shouldOverrideUri.
	    	return shouldOverrideUri(view, request.getUrl());
	    }

		@Override  
   	    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// A null or empty URL is reported as handled, so the WebView does not try to load it.
	    	if (url == null || url.equals(""))
	    	{
				lastUrl = url;
	    		return true;
	    	}
	    	return shouldOverrideUri(view, Uri.parse(url));
	    }
		
		/**
		 * Returns true when the link was handled here (sent to an app, answered with a toast or
		 * reloaded), and false to let the WebView load it. Checks run in order and the first match
		 * wins: internal links, then fixed schemes, then the openExternally branch, then
		 * about:blank recovery.
		 */
		private boolean shouldOverrideUri(WebView view, Uri uri) {
			final String scheme = uri.getScheme();
	    	final String urlString = uri.toString();
			
			if (UriChecks.isInternalLink(uri)) {
        		if (!IntentHelper.handleInternalLink(Website_1600598761_a2fc9b2049.this, uri))
        			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = uri.toString();
        		return true;
			}
			// tel, mailto, geo, market and vnd.youtube are dispatched whatever openExternally
			// says.
			if ("tel".equals(scheme)) { // dial phone
				startActionIntent(Intent.ACTION_DIAL, IntentFactory.buildUri(UriChecks.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) { // send sms
				startUriIntent(IntentFactory.buildUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) { // send email
				startActionIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) { // open map location
				startActionIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) { // open url in android market
				startActionIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) { // open url in youtube
				startActionIntent(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (openExternally) { // open all urls externally
				String newUri = null;
				Uri newAppUri = null;
				try {
					// URIs that UriChecks judges local still load inside the WebView, even in
					// external mode.
					if (UriChecks.isLocalUri(uri)) {
						lastUrl = urlString;
						return false;
					}
					newAppUri = IntentFactory.toExternalUri(uri);
					newUri = newAppUri.toString();
					try {
						// A missing handler only shows a toast; the link still counts as handled,
						// so the WebView does not load it.
						IntentHelper.openUrl(view.getContext(), newUri);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = newUri;
					return true;
				} catch (Exception ex) {
			        if (UriChecks.isLocalUri(uri)) {
			        	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
			            lastUrl = urlString;
			            return true;			            
			        }
					if (newAppUri != null) {
			        	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(newAppUri)), Toast.LENGTH_SHORT).show();
			            lastUrl = newUri;
			            return true;
					}
		        	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
		            lastUrl = urlString;
					return true;
				}				
			} else {
				// This asset directory URL passes through without updating lastUrl.
				if ("file:///android_asset/webkit/".equals(urlString))
					return false;
				// A navigation to about:blank is replaced by lastUrl. Links whose scheme is listed
				// below are dispatched again through this method, and anything else is loaded in
				// the WebView. For example, a mailto link in lastUrl starts the mail intent again,
				// and an https page is reloaded.
				if ("about:blank".equalsIgnoreCase(urlString)) {
			        Uri lastUri = Uri.parse(lastUrl);
			        String lastScheme = (lastUri == null) ? null : lastUri.getScheme();
			        
			        boolean reopenLast = ("andromo".equals(lastScheme) ||
			            "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) ||
			            "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
			            "sms".equals(lastScheme) || "smsto".equals(lastScheme));
			        
			        if (reopenLast)
			        	shouldOverrideUri(view, lastUri);
			        else
						view.loadUrl(lastUrl);
					return true;
				}
			}
			// Links that reach this point load in the WebView and become the about:blank fallback
			// target.
			lastUrl = urlString;
			return false;
		}

	}

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}
	
	/**
	 * Looks up a public no-argument WebView method by name; a missing method or a failed call is
	 * ignored, so the call is silently skipped.
	 */
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    if (theme == -1) {
	    	theme = ThemeResolver.getThemeId(this);
	    }

		setActivityTitle(R.string.Website_1600598761_a2fc9b2049_activity_title);
		
		// Must run before the getInstance calls in onPageFinished, onPause and onResume.
		CookieSyncManager.createInstance(this);		

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebsiteChromeClient());

		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		
        webView.setWebViewClient(new WebsiteViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    	webView.getSettings().setLightTouchEnabled(true);
        
        webView.getSettings().setDatabaseEnabled(true);
		// The database directory is built from the package name under the app's data folder.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        
        // From Lollipop on, mixed content uses compatibility mode and this view accepts
        // third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7)
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        
    	webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    	// Zoom gestures follow zoomEnabled, but the on-screen zoom buttons stay hidden.
    	webView.getSettings().setDisplayZoomControls(false);
    	webView.getSettings().setSupportZoom(zoomEnabled);
    	webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    	webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A download is offered to any app that handles the URL with its MIME type; if
                // none exists, the URL is opened through IntentHelper.openUrl instead.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
            		startActivity(intent);
                } catch (ActivityNotFoundException ex) {
            		IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

    	final Intent intent = getIntent();
    	String page = "";
    	if (intent != null) {
            page = intent.getStringExtra("com.ixlerel.dev16335.app136516.NAVIGATION_PAGE");
    	}
        if (page != null && !page.equals("")) {
    		webView.loadUrl("file:///android_asset/Website_1600598761_a2fc9b2049"+page);
        } else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        } else {
        	webView.loadUrl(getString(R.string.Website_1600598761_a2fc9b2049_webview_content));
        }

		AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
				AdConfig.CONTENT,
				false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// webView is null after onRenderProcessGone, so state is saved only while the view exists.
		if (webView != null)
			webView.saveState(outState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A page may already be loading before the menu exists, so the expanded state is applied
        // now.
        if (loading) {
            updateRefreshIcon();
        }
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// Reloading currentUrl instead of calling reload means that, after an error blanks
				// the page, refresh retries the failed page. reload is used only before any page
				// has started.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
            return true;
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first; the activity handles it only when there is
		// none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
     * onPause() and onResume()
     * Forwarded to the WebView through reflection.
     */
	@Override
	public void onPause() {
        super.onPause();
        callWebViewMethod("onPause");
		// Cookie syncing stops while paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}

    @Override
	public void onResume() {
		super.onResume();
        callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
        resumed = true;
	}

	@Override 
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only code 1 with a stored callback and origin is handled here; every other result goes
		// to the superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			
			// An empty results array counts as denied; otherwise every entry must be granted. For
			// example, {GRANTED, DENIED} gives false.
			boolean allPermissionGranted = false;
			if (grantResults.length > 0) {
				allPermissionGranted = true;
				for (int gr : grantResults) {
					if (gr != PackageManager.PERMISSION_GRANTED) {
						allPermissionGranted = false;
						break;
					}
				}
			}
			geoCallback.invoke(geoOrigin, allPermissionGranted, false);
			
			// Cleared so that a later result with code 1 passes to the superclass instead of
			// answering the page a second time.
			geoCallback = null;
			geoOrigin = null;
		}
	}
}
