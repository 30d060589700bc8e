/*
 * Hosts a single WebView screen that loads an asset page named by an intent extra, a saved
 * session, or a default URL from resources. PageClient decides for each navigation whether the
 * WebView loads it or whether it is handed to another app through intents, and it turns a failed
 * main-page load into a blank page with a retry dialog. ChromeClient answers the page's location
 * requests, parking the WebView callback in fields until the runtime permission result arrives in
 * onRequestPermissionsResult. Lifecycle methods pause and resume the WebView and cookie syncing
 * and keep the resumed flag that gates the error dialog.
 */
package com.ixlerel.dev16335.app136516;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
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

@SuppressWarnings("unused")
public class Website_1579870888_b3e0a5e40a extends AndromoActivity {
	/**
	 * Set once in onCreate and set to null again by onRenderProcessGone, which is why most later
	 * uses check it for null first.
	 */
	WebView webView;
	/**
	 * -1 marks a theme not yet resolved; onCreate fills it in once.
	 */
	int themeId = -1;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every use of it is null-checked.
	 */
	MenuItem refreshItem;
	private int pendingRequestCode = -1;
	
	/**
	 * Last non-blank URL whose load started; refresh, retry and the error check in handleLoadError
	 * all read it.
	 */
	private String currentUrl;
	/**
	 * handleExternally, geolocationEnabled and zoomEnabled keep these initial values in the shown
	 * code; loading is true between onPageStarted and onPageFinished, and resumed is true between
	 * onResume and onPause.
	 */
	private boolean handleExternally = false, loading = false, resumed,
		geolocationEnabled = false, zoomEnabled = true;

	/**
	 * Both permissions are requested together under request code 1, the code that
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	
	/**
	 * Holds the WebView's pending location callback, and geoOrigin below holds its origin, while
	 * the permission prompt is open; both are cleared once the result is delivered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

	/**
	 * Looks up a public no-argument WebView method by name and calls it. A null webView, a missing
	 * method or a failed invocation all leave it as a silent no-op.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (this.webView == null)
			return;

		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(this.webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e2) {
		} catch (InvocationTargetException e3) {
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
		return getString(R.string.Website_1579870888_b3e0a5e40a_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		// Ads show only when the feature gate reports the key "none" as enabled for this activity.
		return featureGate.isEnabled(this, "none");
	}

	@Override
	protected final void setLayout() {
		setContentView(R.layout.webview_main);
	}

	@Override
	@SuppressWarnings("serial")
	public final void loadAds() {
		super.loadAds();

		AdHelper.loadBanner(
			this,
			findViewById(R.id.contentAdLayout),
			AdConfig.DEFAULT,
			false
		);
	}

	/**
	 * Routes every navigation the WebView attempts and reacts to page start, finish, error and
	 * renderer loss. It also keeps lastUrl, the URL that the about:blank retry falls back on.
	 */
	final class PageClient extends WebViewClient {
		/**
		 * Records the URI in lastUrl before trying, so a later about:blank can re-dispatch it. Any
		 * exception ends in a toast, unless toastErrId is 0, and a false return. The callers shown
		 * ignore that result.
		 */
		private boolean startActivityForUri(String action, Uri uri, int toastErrId) {
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			} catch (Exception e) {
				if (toastErrId != 0) {
					Toast.makeText(getApplicationContext(), toastErrId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}

			return true;
		}

		/**
		 * Works like startActivityForUri, but IntentHelper builds the intent from the scheme, and
		 * failure always shows the generic no-app toast.
		 */
		private boolean launchExternalIntent(Uri uri, String uriScheme) {
			lastUrl = uri.toString();

			try {
				Intent intent = IntentHelper.createIntent(uri, uriScheme);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}

			return true;
		}

		String lastUrl = "";

		/**
		 * Returns true when the WebView must not load the URI itself, and false to let it load.
		 * The checks run in a fixed order: internal links, tel, sms and smsto, mailto, geo,
		 * market, vnd.youtube, then the handleExternally branch. With handleExternally on, sms and
		 * smsto skip their branch and reach that external branch instead.
		 */
		private boolean handleUrl(final WebView view, Uri uri) {
			final String uriScheme = uri.getScheme();
			final String uriString = uri.toString();
			
			if (UriChecks.isInternalLink(uri)) {
				// Returns true even when opening fails, so the WebView never loads an internal
				// link itself.
				if (!IntentHelper.handleInternalLink(Website_1579870888_b3e0a5e40a.this, uri)) {
					Toast.makeText(
						getApplicationContext(),
						getString(R.string.failed_to_open_url,
							UriChecks.toDisplayString(uri)),
							Toast.LENGTH_SHORT
					).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(uriScheme)) {
				// ACTION_DIAL opens the dialer with the extracted number filled in, without
				// placing the call.
				startActivityForUri(Intent.ACTION_DIAL, IntentFactory.buildUri(UriChecks.getPhoneNumber(uri), 5432),
						R.string.dialer_not_available);
				return true;
			} else if (!handleExternally && (
					"sms".equals(uriScheme) ||
					"smsto".equals(uriScheme))) {
				launchExternalIntent(IntentFactory.buildUri(uri, 5432), uriScheme);
				return true;
			} else if ("mailto".equals(uriScheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(uriScheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(uriScheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(uriScheme))
			{
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}
			else if (handleExternally)
			{
				// Local URIs stay in the WebView. Any other URI is converted and handed to another
				// app. A missing app only shows a toast and still counts as handled.
				Uri httpUri = null;
				String httpUriString = null;

				try
				{
					if (UriChecks.isLocalUri(uri))
					{
						lastUrl = uriString;
						return false;
					}
					else
					{
						httpUri = IntentFactory.toExternalUri(uri);
						httpUriString = httpUri.toString();
					}

					try
					{
						// try to load url for external handling
						IntentHelper.openUrl(view.getContext(), httpUriString);
					}
					catch(ActivityNotFoundException e0)
					{
						Toast.makeText(
								getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT
								).show();
					}

					lastUrl = httpUriString;
					return true;
				}
				catch(Exception e1)
				{
					// fall through and report the failure
				}

				// Reached only when the try block threw. httpUri is non-null when the conversion
				// succeeded before the failure, so the toast shows the converted address, or the
				// original one otherwise.
				if (UriChecks.isLocalUri(uri))
				{
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))),
									Toast.LENGTH_SHORT
							).show();

					// can't do anything really
					lastUrl = uriString;
					return true;
				}
				else
				{
					if (httpUri != null)
					{
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriChecks.toDisplayString(httpUri)),
										Toast.LENGTH_SHORT
								).show();

						lastUrl = httpUriString;
						return true;
					}
					else
					{
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriChecks.toDisplayString(uri)),
										Toast.LENGTH_SHORT
								).show();

						// can't do anything really
						lastUrl = uriString;
						return true;
					}
				}
			}
			else if ("file:///android_asset/webkit/".equals(uriString))
			{
				// This asset directory URL is left for the WebView to load.
				return false;
			}
			else
			{
				// A navigation to about:blank replays lastUrl. Example: after "mailto:x" has been
				// handled, lastUrl is that address, so its scheme matches this list and handleUrl
				// sends it to a mail app again instead of loading it into the page. Any other
				// lastUrl is loaded directly.
				if ("about:blank".equalsIgnoreCase(uriString))
				{
					// retry the last url that ended in a blank page

					boolean loadLastUrl = true;
					uri = Uri.parse(lastUrl);

					if (uri != null)
					{
						String scheme = uri.getScheme();

						if ("andromo".equals(scheme) ||
								"tel".equals(scheme) ||
								"mailto".equals(scheme) ||
								"geo".equals(scheme) ||
								"market".equals(scheme) ||
								"vnd.youtube".equals(scheme) ||
								"sms".equals(scheme) ||
								"smsto".equals(scheme))
						{
							loadLastUrl = false;
						}
					}

					if (!loadLastUrl)
					{
						handleUrl(view, uri);
					}
					else
					{
						view.loadUrl(lastUrl);
					}

					return true;
				}

				// let webview handle it
				lastUrl = uriString;
			}

			return false;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Non-empty URLs go through handleUrl; a null or empty URL is blocked by returning
			// true.
			if (url != null && !url.equals("")) {
				return handleUrl(view, Uri.parse(url));
			}

			lastUrl = url;
			return true;
		}
		
		@Override
		@TargetApi(24)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both error callbacks feed handleLoadError with the failing URL.
			handleLoadError(view, failingUrl);
		}
		
		@Override
		@TargetApi(24)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			handleLoadError(view, request.getUrl().toString());
		}

		/**
		 * Only a failure of the main page, the one matching currentUrl, is acted on, so failed
		 * sub-resources are ignored. onPageStarted skips about:blank, so currentUrl still holds
		 * the failed page and Retry reloads it. No dialog is built while the activity is paused or
		 * finishing.
		 */
		private void handleLoadError(final WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");

				if (resumed && !isFinishing()) {
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Website_1579870888_b3e0a5e40a.this);

					alertBuilder.setTitle("No Internet connection")
					.setMessage("Please check your connection and try again.")
					.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					}
							)
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}
									);

					alertBuilder.create().show();
				}
			}
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys and drops the dead WebView. Returning true tells the system the loss was
			// handled, so the app process is not killed with the renderer.
			if (webView != null)
			{
				webView.destroy();
				webView = null;
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps currentUrl on the real page for refresh and retry.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

			// Expands the refresh item's action view while loading; onPageFinished collapses it.
			loading = true;
			updateRefreshIcon();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null)
			{
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			// Pushes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
			
			if (url.equals("about:blank")) {
				// Clearing history at the blank error page stops the back key from stepping back
				// through earlier pages.
				view.clearHistory();
			}
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
	}

	/**
	 * Handles storage quota and location prompts raised by page scripts.
	 */
	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimate, for example 10 MB when the page needs 5 MB.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback cb) {
			// Denies at once when geolocation is off. When both permissions are already held it
			// grants without asking the WebView to remember the choice. Otherwise it stores the
			// callback and either shows the rationale dialog or requests the permissions directly,
			// and the answer arrives later from the dialog or onRequestPermissionsResult.
			if (geolocationEnabled)
			{
				if (ContextCompat.checkSelfPermission(Website_1579870888_b3e0a5e40a.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Website_1579870888_b3e0a5e40a.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					cb.invoke(origin, true, false);
				}
				else {
					Website_1579870888_b3e0a5e40a.this.geoCallback = cb;
					Website_1579870888_b3e0a5e40a.this.geoOrigin = origin;

					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1579870888_b3e0a5e40a.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Website_1579870888_b3e0a5e40a.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						String message = getString(R.string.location_permission_request);

						final DialogInterface.OnClickListener requestLocationPermissionHandler = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case Dialog.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Website_1579870888_b3e0a5e40a.this, locationPermissions, 1);
									break;
								case Dialog.BUTTON_NEGATIVE:
									geoCallback.invoke(geoOrigin, false, false);
									break;
								}
							}
						};

						DialogInterface.OnCancelListener requestLocationCancelHandler = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Website_1579870888_b3e0a5e40a.this);
						alertBuilder.setMessage(message)
						.setPositiveButton(android.R.string.ok, requestLocationPermissionHandler)
						.setNegativeButton(android.R.string.cancel, requestLocationPermissionHandler)
						.setOnCancelListener(requestLocationCancelHandler)
						.create().show();
					}
					else
					{
						ActivityCompat.requestPermissions(Website_1579870888_b3e0a5e40a.this, locationPermissions, 1);
					}
				}
			}
			else {
				cb.invoke(origin, false, false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (themeId == -1)
		{
			themeId = ThemeResolver.getThemeId(this);
		}

		setActivityTitle(R.string.Website_1579870888_b3e0a5e40a_activity_title);
		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
		// onResume, which throw if no instance exists.
		CookieSyncManager.createInstance(this);

		// The layout must contain webView1; nothing below guards against a missing view.
		webView = findViewById(R.id.webView1);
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

		// From API 21 on, mixed http/https content is loaded in compatibility mode and third-party
		// cookies are accepted.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// enable/disable zoom controls
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Offers the download URL and MIME type to a viewer app; if none exists, the URL goes to
		// IntentHelper.openUrl instead.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try
				{
					startActivity(intent);
				}
				catch(ActivityNotFoundException e)
				{
					// attempt to handle download externally
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});

		String loadUri = "";

		Intent intent = getIntent();
		if (intent != null) {
			loadUri = intent.getStringExtra("com.ixlerel.dev16335.app136516.NAVIGATION_PAGE");
		}

		if (loadUri != null && !loadUri.equals("")) {
			String fullUri = "file:///android_asset/Website_1579870888_b3e0a5e40a" + loadUri;
			webView.loadUrl(fullUri);
		} else if (savedInstanceState != null) {
			/**
			 * so we can keep last run session, at least resume it 
			 */
			webView.restoreState(savedInstanceState);
		} else {
			/*
			 * load default location
			 */
			webView.loadUrl(getString(R.string.Website_1579870888_b3e0a5e40a_webview_content));
		}

		AdHelper.loadBanner(
			this,
			findViewById(R.id.contentAdLayout),
			AdConfig.DEFAULT,
			false
		);
	}

	/**
	 * If a page began loading before the menu existed, onPageStarted found no refresh item, so the
	 * action view is expanded here.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);

		if (loading) {
			updateRefreshIcon();
		}

		return super.onCreateOptionsMenu(menu);
	}

	protected final void updateRefreshIcon() {
		if (refreshItem != null)
		{
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Releases the WebView after super.onDestroy, skipping it when renderer loss already destroyed
	 * it.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks the WebView history and falls back to normal handling only when
		// there is nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.refresh: {
			if (webView != null)
			{
				if (currentUrl != null) {
					// Loading currentUrl instead of calling reload means a blank error page
					// reloads the failed page rather than about:blank.
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}

			return true;
		}

		default: {
			return super.onOptionsItemSelected(item);
		}
		}
	}

	public void onPause() {
		super.onPause();

		// Pauses the WebView and stops cookie syncing; clearing resumed keeps the error dialog
		// from showing while paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		// Only request code 1 with a pending location callback is handled here; anything else goes
		// to the superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// An empty result array means the request was cancelled and counts as denied. Every entry
		// must be granted, so [GRANTED, DENIED] gives false.
		boolean permissionGranted = false;

		// If request is cancelled, the result arrays are empty.
		if (grantResults.length > 0)
		{
			permissionGranted = true;
			for(int r : grantResults)
			{
				if (r != PackageManager.PERMISSION_GRANTED)
				{
					permissionGranted = false;
					break;
				}
			}
		}

		// Answers the WebView once, then clears the pending request so a later result cannot reuse
		// it.
		geoCallback.invoke(geoOrigin, permissionGranted, false);
		geoCallback = null;
		geoOrigin = null;
	}

	public void onResume() {
		super.onResume();

		// Mirrors onPause: resumes the WebView and cookie syncing and allows the error dialog
		// again.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null)
		{
			// Saves the WebView history into the bundle that onCreate hands to restoreState when
			// no extra page is requested.
			webView.saveState(outState);
		}
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

}
