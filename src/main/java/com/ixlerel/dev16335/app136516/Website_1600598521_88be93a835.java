/*
 * An Android activity shows one WebView, loading a bundled asset page named by an intent extra,
 * else a saved session, else a configured start URL. Every navigation passes through
 * AppWebViewClient.handleUrl, which hands phone, SMS, mail, map, market, video and internal links
 * to other activities and lets ordinary URLs load in place. Its lastUrl field records each target
 * so that an about:blank load can be sent back there. Page start and finish events share the
 * loading and currentUrl fields with the refresh menu item and the offline dialog. Geolocation
 * prompts park their callback in geoCallback and geoOrigin until onRequestPermissionsResult
 * answers request code 1.
 */
package com.ixlerel.dev16335.app136516;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class Website_1600598521_88be93a835 extends AndromoActivity {

	WebView webView;
	MenuItem refreshItem;
	private String currentUrl;
	private boolean resumed;
	/**
	 * Both location permissions are requested together, and onRequestPermissionsResult allows
	 * location only if every returned result is granted.
	 */
	private static String[] locationPermissions = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};
	/**
	 * -1 marks the theme as not yet resolved, so onCreate asks ThemeResolver only while it still
	 * holds that value.
	 */
	int themeId = -1;
	private int pendingIndex = -1;
	/**
	 * Static, so every instance of this activity uses the same gate object.
	 */
	private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected boolean isDrawerEnabled() {
		return false;
	}

	/**
	 * These flags keep their initial values in this class. externalSchemesEnabled picks which
	 * branch of handleUrl runs. loading is true from onPageStarted to onPageFinished.
	 * geolocationEnabled gates both the WebView setting and the prompt answer. zoomEnabled drives
	 * four zoom and viewport settings.
	 */
	private boolean externalSchemesEnabled = false;
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	@Override
	protected String getActivityName() {
		return "Website";
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Website_1600598521_88be93a835_activity_title);
	}

	@Override
	protected boolean shouldShowAds() {
		return (featureGate.isEnabled(this, "none"));
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.webview_main);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (themeId == -1) {
			themeId = ThemeResolver.getThemeId(this);
		}

		setActivityTitle(R.string.Website_1600598521_88be93a835_activity_title);
		// CookieSyncManager.getInstance, called in onPause, onResume and onPageFinished, needs
		// this instance to exist first, so it is created before any page can load.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new AppWebChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		webView.setWebViewClient(new AppWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// The database path is built from the package name, for example
		// /data/data/<package>/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

		// for local storage
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed-content mode and third-party cookie acceptance exist only from API 21, so older
		// devices skip them.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom still follows zoomEnabled, but the on-screen zoom buttons stay hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are handed to whichever app can view the URL with its reported MIME type. When
		// no activity matches, the URL is passed to IntentHelper.openUrl instead.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
			                            String contentDisposition, String mimetype,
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

		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.ixlerel.dev16335.app136516.NAVIGATION_PAGE");
		}
		// getStringExtra returns null when the extra is absent, so both null and empty fall
		// through to restore or default.
		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/Website_1600598521_88be93a835" + navigationPage;
			webView.loadUrl(url);
		} else {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Website_1600598521_88be93a835_webview_content));
			}
		}

		AdHelper.loadBanner(
				this,
				findViewById(R.id.contentAdLayout),
				AdConfig.DEFAULT,
				false
		);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView can already be null here after onRenderProcessGone destroyed it.
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// If a page began loading before the menu existed, the loading state is applied to the new
		// refresh item at once.
		if (loading) updateRefreshMenuItem();
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Expanding the refresh item's action view marks a load in progress, and onPageFinished
	 * collapses it again. Before the menu exists, the call does nothing.
	 */
	protected final void updateRefreshMenuItem() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.refresh: {
				if (webView != null) {
					// currentUrl is preferred to reload() because after an error the view shows
					// about:blank, while currentUrl still holds the failed page.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				return true;
			}

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView's own pause and resume methods are called by name through reflection, so a
		// missing method is silently skipped.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// showOfflineDialog reads this flag so that no dialog is shown while the activity is not
		// in the foreground.
		this.resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and reaches the activity only when there
		// is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The page history goes into the same bundle that onCreate restores from when no
			// navigation extra is given.
			webView.saveState(outState);
		}
	}

	final class AppWebViewClient extends WebViewClient {
		/**
		 * Holds the most recent navigation target, including links handed to other apps, so an
		 * about:blank request can be redirected.
		 */
		String lastUrl = "";

		/**
		 * Errors whose URL differs from currentUrl are ignored. For the main page, the error page
		 * is replaced with about:blank, and a retry dialog appears only while resumed and not
		 * finishing. Retry reloads currentUrl, which onPageStarted never sets to about:blank.
		 */
		private void showOfflineDialog(final WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Website_1600598521_88be93a835.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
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
		 * Returns true when the link is consumed here and false when the WebView should load it
		 * itself. Branches are tested in order, so internal links, then tel, then the other
		 * schemes, win over the external-scheme branch.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			final String url = uri.toString();
			// Internal links are checked before any scheme test, so they win over it. They are
			// always consumed, even when no app opened them.
			if (UriChecks.isInternalLink(uri)) {
				if (!IntentHelper.handleInternalLink(Website_1600598521_88be93a835.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				this.lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				Uri telUri = IntentFactory.buildUri(
						UriChecks.getPhoneNumber(uri),
						5432
				);
				launchIntent(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
				return true;
			} else if (!externalSchemesEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.buildUri(
						uri,
						5432
				);
				this.launchExternalIntent(smsUri, scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				Uri mailUri = IntentFactory.buildUri(
						uri,
						5418
				);
				launchIntent(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				Uri geoUri = IntentFactory.buildUri(
						uri,
						5418
				);
				launchIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				Uri marketUri = IntentFactory.buildUri(
						uri,
						5432
				);
				launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				Uri youtubeUri = IntentFactory.buildUri(
						uri,
						5383
				);
				launchIntent(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
				return true;
			} else if (externalSchemesEnabled) {
				Uri intentUri = null;
				String intentUrl = null;
				try {
					if (UriChecks.isLocalUri(uri)) {
						this.lastUrl = url;
						return false;
					}
					intentUri = IntentFactory.toExternalUri(uri);
					intentUrl = intentUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), intentUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					this.lastUrl = intentUrl;
					return true;
				} catch (Exception e) {
				}
				if (UriChecks.isLocalUri(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
				} else if (intentUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(intentUri)), Toast.LENGTH_SHORT).show();
					this.lastUrl = intentUrl;
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				this.lastUrl = url;
				return true;
			} else {
				// This asset URL is let through to load unchanged.
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				}
				// An about:blank request is never loaded directly. If the last target used an
				// app-handled scheme, such as a tel: link, it is dispatched again through
				// handleUrl. Otherwise lastUrl is reloaded in the WebView.
				if ("about:blank".equalsIgnoreCase(url)) {
					Uri lastUri = Uri.parse(lastUrl);
					boolean loadOriginal = false;
					if (lastUri != null) {
						String lastScheme = lastUri.getScheme();
						if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme)
								|| "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
							loadOriginal = true;
						}
					}
					if (loadOriginal) {
						handleUrl(view, lastUri);
					} else {
						view.loadUrl(this.lastUrl);
					}
					return true;
				}
				// An ordinary web URL is recorded and returned as false, so the WebView loads it.
				this.lastUrl = url;
				return false;
			}
		}

		/**
		 * lastUrl is set before the launch, so it is recorded even when no activity can take the
		 * intent. A message resource of 0 suppresses the toast.
		 */
		final private boolean launchIntent(String action, Uri uri, int errorMessageRes) {
			this.lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessageRes != 0) {
					Toast.makeText(getApplicationContext(), errorMessageRes, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Records the URI, then lets IntentHelper build the intent for the scheme. Any failure
		 * shows the generic no-app toast and returns false.
		 */
		private boolean launchExternalIntent(final Uri uri, final String scheme) {
			this.lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading, and lastUrl takes that value.
			if (url == null || url.equals("")) {
				this.lastUrl = url;
				return true;
			} else {
				return handleUrl(view, Uri.parse(url));
			}
		}

		/**
		 * API 24 and later supply a request object, and its URI goes to handleUrl without
		 * re-parsing.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Both error overloads lead to showOfflineDialog, which then decides by comparing the
		 * failing URL with currentUrl.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
		                            WebResourceError error) {
			error.getErrorCode();
			showOfflineDialog(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
		                            String description, String failingUrl) {
			showOfflineDialog(view, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps the real page for refresh and retry.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
			loading = true;
			updateRefreshMenuItem();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			// Cookies are flushed to storage after every finished page.
			CookieSyncManager.getInstance().sync();

			// Clearing history on about:blank means a later back press leaves the activity instead
			// of returning to the failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}
	}

	final class AppWebChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is double the page's estimate, so an estimate of 5,000,000 bytes
			// grants 10,000,000.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // When both permissions are already granted, the origin is allowed at once, and
                // the final false means the choice is not retained.
                if (ContextCompat.checkSelfPermission(Website_1600598521_88be93a835.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Website_1600598521_88be93a835.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // The callback is kept until the permission result or the dialog answers it.
                    geoCallback = callback;
                    geoOrigin = origin;
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598521_88be93a835.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598521_88be93a835.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    // Without a rationale, the system request goes out directly. With one, a
                    // dialog appears first, where OK requests and Cancel or dismissal denies.
                    if (!shouldShowRationale) {
                        ActivityCompat.requestPermissions(Website_1600598521_88be93a835.this, locationPermissions, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1600598521_88be93a835.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Website_1600598521_88be93a835.this);
                        alertBuilder.setMessage(message)
                                .setPositiveButton(android.R.string.ok, alertListener)
                                .setNegativeButton(android.R.string.cancel, alertListener)
                                .setOnCancelListener(cancelListener).create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
		}
	}

	/**
	 * Set while a geolocation prompt awaits an answer. onRequestPermissionsResult clears both
	 * after answering, and a result that arrives with either field null is passed to the
	 * superclass.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (geoCallback != null && geoOrigin != null) {
					boolean allowed = true;
					// An empty result array counts as denial, as does any single permission that
					// was not granted.
					if (grantResults.length > 0) {
						for (int grantResult : grantResults) {
							if (grantResult != PackageManager.PERMISSION_GRANTED) {
								allowed = false;
								break;
							}
						}
					} else {
						allowed = false;
					}
					geoCallback.invoke(geoOrigin, allowed, false);
					geoCallback = null;
					geoOrigin = null;
				} else {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                // getMethod finds only public methods taking no parameters, and every reflection
                // failure is ignored.
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void loadAds() {
        super.loadAds();
        // Reloading ads also loads the banner into the same layout that onCreate filled.
        AdHelper.loadBanner(
                this,
                findViewById(R.id.contentAdLayout),
                AdConfig.DEFAULT,
                false
        );
    }
}
