/*
 * Hosts one WebView screen that opens a bundled asset page, a restored session or a start URL from
 * resources, and decides where each link the page opens should go. onCreate configures the WebView
 * and installs NavigationClient and ChromeClient. NavigationClient either lets the WebView load a
 * link or hands it to another app, records the page being shown in currentUrl and the last routed
 * link in lastUrl, and turns a main-page load error into a blank page plus a retry dialog.
 * ChromeClient answers geolocation prompts, keeping the WebView's callback in geoCallback and
 * geoOrigin until onRequestPermissionsResult delivers the user's answer. The loading flag keeps
 * the refresh item's expanded action view in step with page loads.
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

public class Website_1600598561_93cddc6ec0 extends AndromoActivity {
   /**
    * Shared by every instance; shouldShowAds asks it about the "none" key.
    */
   private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();
   WebView webView;
   MenuItem refreshItem;
   /**
    * Fine and coarse location are always requested together, under request code 1.
    */
   private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
   private int pendingRequest;
   /**
    * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it so a menu
    * built during a load still shows the indicator.
    */
   private boolean loading;
   /**
    * Last URL that started loading, never about:blank, so refresh and the retry dialog reload the
    * real page after an error blanks the view.
    */
   private String currentUrl;
   private boolean geolocationEnabled;
   private boolean zoomEnabled;
   /**
    * True between onResume and onPause; the connection-error dialog is shown only while it is
    * true.
    */
   private boolean resumed;
   /**
    * False from the constructor. When true, sms and smsto links skip their own branch, and any
    * link that is not local leaves the WebView.
    */
   private boolean handleExternally;
   /**
    * Pending geolocation answer. It is stored with geoOrigin when permissions are missing and
    * cleared once onRequestPermissionsResult answers with code 1.
    */
   private GeolocationPermissions.Callback geoCallback;
   private String geoOrigin;
   /**
    * -1 means the theme is not resolved yet; onCreate resolves it only then.
    */
   int themeId = -1;

   // Calls a no-argument WebView method by reflection, ignoring any failure.
   private void invokeWebViewMethod(String name) {
      // The null check matters because onRenderProcessGone sets webView to null.
      if (this.webView != null) {
         try {
            // getMethod finds only a public method with no parameters. If the name does not
            // resolve, the call is skipped and the activity goes on.
            WebView.class.getMethod(name).invoke(this.webView);
         } catch (NoSuchMethodException ignored) {
         } catch (IllegalAccessException ignored) {
         } catch (InvocationTargetException ignored) {
         }

      }
   }

   // Checks that a page path stays inside this activity's asset folder.
   private boolean isAssetPage(String page) {
      // The page is appended straight to the folder path, so it carries its own leading slash. For
      // example, "/help/a.html" gives "/android_asset/Website_1600598561_93cddc6ec0/help/a.html",
      // which has no ".." segment and passes.
      String path = Uri.parse("file:///android_asset/Website_1600598561_93cddc6ec0" + page).getPath();
      if (path == null) {
         return false;
      }
      // Backslashes become slashes and each segment is trimmed, so "\..\x" and "/ .. /x" are both
      // rejected, just like "/../x".
      for (String segment : path.replace('\\', '/').split("/")) {
         if ("..".equals(segment.trim())) {
            return false;
         }
      }
      return true;
   }

   /**
    * Defaults: zoom on, geolocation off, links kept in the WebView unless handled by scheme, and
    * no geolocation request pending.
    */
   public Website_1600598561_93cddc6ec0() {
      this.pendingRequest = -1;
      this.handleExternally = false;
      this.loading = false;
      this.geolocationEnabled = false;
      this.zoomEnabled = true;
      this.geoCallback = null;
      this.geoOrigin = null;
   }

   @Override
   protected final boolean isDrawerEnabled() {
      return false;
   }

   @Override
   public final String[] getActivityClasses() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected final String getActivityName() {
      return "Website";
   }

   @Override
   protected final String getActivityTitle() {
      return this.getString(R.string.Website_1600598561_93cddc6ec0_activity_title);
   }

   @Override
   protected final boolean shouldShowAds() {
      return featureGate.isEnabled(this, "none");
   }

   @Override
   protected final void setLayout() {
      this.setContentView(R.layout.webview_main);
   }

   @Override
   public final void loadAds() {
      super.loadAds();
      AdHelper.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.DEFAULT, false);
   }

   protected final void showLoadingIndicator() {
      if (this.refreshItem != null) {
         MenuItemCompat.expandActionView(this.refreshItem);
      }

   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Resolved only while still -1, so a value set before onCreate is kept.
      if (this.themeId == -1) {
         this.themeId = ThemeResolver.getThemeId(this);
      }

      setActivityTitle(R.string.Website_1600598561_93cddc6ec0_activity_title);
      // Must run before the getInstance calls in onResume, onPause and onPageFinished, since
      // CookieSyncManager.getInstance throws IllegalStateException until an instance has been
      // created.
      CookieSyncManager.createInstance(this);
      this.webView = this.findViewById(R.id.webView1);
      this.webView.setWebChromeClient(this.new ChromeClient());
      // Read only here at creation, so later changes to the flag do not reach the WebView
      // settings.
      if (this.geolocationEnabled) {
         this.webView.getSettings().setGeolocationEnabled(true);
      }

      this.webView.setWebViewClient(this.new NavigationClient());
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      this.webView.getSettings().setLightTouchEnabled(true);
      this.webView.getSettings().setDatabaseEnabled(true);
      // Web databases live under the app's own data directory for this package.
      this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
      this.webView.getSettings().setDomStorageEnabled(true);
      // From API 21, compatibility mixed-content mode is used. Third-party cookies are off by
      // default from that level, so they are enabled for this WebView.
      if (Build.VERSION.SDK_INT >= 21) {
         this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
         CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
      }

      if (Build.VERSION.SDK_INT > 7) {
         this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      }

      // One flag drives built-in zoom, zoom support, overview mode and the wide viewport together.
      // The on-screen zoom buttons stay hidden even when zoom is on.
      this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
      this.webView.getSettings().setDisplayZoomControls(false);
      this.webView.getSettings().setSupportZoom(this.zoomEnabled);
      this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
      this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
      this.webView.setDownloadListener(new DownloadListener() {
         @Override
         public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // Downloads go to an app that views the URL with its MIME type. If none exists,
            // IntentHelper.openUrl gets the bare URL. A failure there is not caught here.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimeType);

            try {
               Website_1600598561_93cddc6ec0.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               IntentHelper.openUrl(Website_1600598561_93cddc6ec0.this.webView.getContext(), url);
            }

         }
      });
      // The launching intent may name an asset page under this activity's folder.
      String navigationPage = "";
      Intent intent = this.getIntent();
      if (intent != null) {
         navigationPage = intent.getStringExtra("com.ixlerel.dev16335.app136516.NAVIGATION_PAGE");
      }

      // Precedence: a valid, non-empty asset page comes first, then a saved WebView state, then
      // the start URL from resources. A page that fails isAssetPage falls through to the later
      // choices.
      if (navigationPage != null && !navigationPage.equals("") && this.isAssetPage(navigationPage)) {
         String page = "file:///android_asset/Website_1600598561_93cddc6ec0" + navigationPage;
         this.webView.loadUrl(page);
      } else if (savedInstanceState != null) {
         this.webView.restoreState(savedInstanceState);
      } else {
         this.webView.loadUrl(this.getString(R.string.Website_1600598561_93cddc6ec0_webview_content));
      }

      AdHelper.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.DEFAULT, false);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
      // Kept so page callbacks can expand or collapse its action view as loads start and finish.
      this.refreshItem = menu.findItem(R.id.refresh);
      // The page may have started loading before the menu existed, so the indicator is caught up
      // here.
      if (this.loading) {
         this.showLoadingIndicator();
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDestroy() {
      // The WebView may already be null after a renderer crash, hence the check.
      super.onDestroy();
      if (this.webView != null) {
         this.webView.destroy();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back walks the WebView history before leaving the activity.
      if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // currentUrl is preferred over reload(). After an error the view shows about:blank, so
      // reload() would only reload the blank page, while currentUrl still holds the page that
      // failed.
      if (item.getItemId() == R.id.refresh) {
         if (this.webView != null) {
            if (this.currentUrl != null) {
               this.webView.loadUrl(this.currentUrl);
            } else {
               this.webView.reload();
            }
         }

         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      // Pauses the WebView's own processing while the activity is hidden. The sync calls that
      // follow keep cookie syncing active only while the screen is in front.
      this.invokeWebViewMethod("onPause");
      CookieSyncManager.getInstance().stopSync();
      this.resumed = false;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Request code 1 matches the requestPermissions calls in ChromeClient. Access is granted
      // only if the results array is non-empty and every entry is PERMISSION_GRANTED. An empty
      // array, as from a cancelled request, denies. The callback and origin are cleared
      // afterwards, so a later result with code 1 goes to super.
      if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
         // Traced: [GRANTED, GRANTED] gives true. [GRANTED, DENIED] sets true, then false, and
         // breaks, giving false. A single denial anywhere therefore denies.
         boolean granted = false;
         if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
               if (grantResult == PackageManager.PERMISSION_GRANTED) {
                  granted = true;
               } else {
                  granted = false;
               }

               if (!granted) {
                  break;
               }
            }
         }

         // The final false asks the WebView not to remember this decision for the origin, so the
         // next prompt asks again.
         this.geoCallback.invoke(this.geoOrigin, granted, false);
         this.geoCallback = null;
         this.geoOrigin = null;
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Pairs with the onPause call, and resumed is set last so the error dialog is allowed only
      // after the WebView and cookies are running again.
      this.invokeWebViewMethod("onResume");
      CookieSyncManager.getInstance().startSync();
      this.resumed = true;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The WebView state is saved beside the activity's own. onCreate restores it when no
      // NAVIGATION_PAGE extra is given.
      if (this.webView != null) {
         this.webView.saveState(outState);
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
    * Decides link routing for the WebView and tracks page loads and errors. lastUrl is state local
    * to this client, while currentUrl, loading and refreshItem belong to the activity.
    */
   final class NavigationClient extends WebViewClient {
      /**
       * Last link routed or loaded. The about:blank branch of handleUrlOpen uses it to decide what
       * to reopen.
       */
      String lastUrl;

      private NavigationClient() {
         this.lastUrl = "";
      }

      @Override
      @TargetApi(24)
      public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
         // Newer platforms call this overload; it goes through the same routing as the string
         // form.
         return this.handleUrlOpen(view, request.getUrl());
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
         // A null or empty URL is consumed without loading, and lastUrl takes that value.
         if (url != null && !url.equals("")) {
            return this.handleUrlOpen(view, Uri.parse(url));
         } else {
            this.lastUrl = url;
            return true;
         }
      }

      /**
       * Returns true when the WebView must not load the URI itself, because it was handled by
       * another app, reported with a toast, or replaced. It returns false to let the WebView load
       * it. The branches are tried in order: internal links, tel, sms unless handleExternally is
       * set, mailto, geo, market, vnd.youtube, the handleExternally branch, the webkit asset
       * folder, about:blank, then ordinary loading.
       */
      private boolean handleUrlOpen(final WebView view, Uri uri) {
         String scheme = uri.getScheme();
         String url = uri.toString();
         // Internal links never load in the WebView. A toast reports a link the helper could not
         // open, and lastUrl is recorded either way.
         if (UriChecks.isInternalLink(uri)) {
            if (!IntentHelper.handleInternalLink(Website_1600598561_93cddc6ec0.this, uri)) {
               Toast.makeText(Website_1600598561_93cddc6ec0.this.getApplicationContext(), Website_1600598561_93cddc6ec0.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.toDisplayString(uri)}), Toast.LENGTH_SHORT).show();
            }

            this.lastUrl = uri.toString();
            return true;
         } else if ("tel".equals(scheme)) {
            // The dialer is opened with the extracted number; a missing dialer gives the toast
            // instead of an exception.
            this.startIntentOrToast(Intent.ACTION_DIAL, IntentFactory.buildUri(UriChecks.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
            return true;
         } else if (!Website_1600598561_93cddc6ec0.this.handleExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            this.startExternalIntent(IntentFactory.buildUri(uri, 5432), scheme);
            return true;
         } else if ("mailto".equals(scheme)) {
            this.startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_email_clients_configured);
            return true;
         } else if ("geo".equals(scheme)) {
            this.startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
            return true;
         } else if ("market".equals(scheme)) {
            this.startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
            return true;
         } else if ("vnd.youtube".equals(scheme)) {
            this.startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
            return true;
         } else if (Website_1600598561_93cddc6ec0.this.handleExternally) {
            Uri openUri = null;
            String openUrl = null;

            try {
               if (UriChecks.isLocalUri(uri)) {
                  this.lastUrl = url;
                  return false;
               }

               openUri = IntentFactory.toExternalUri(uri);
               openUrl = openUri.toString();

               try {
                  IntentHelper.openUrl(view.getContext(), openUrl);
               } catch (ActivityNotFoundException e) {
                  Toast.makeText(Website_1600598561_93cddc6ec0.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
               }

               this.lastUrl = openUrl;
               return true;
            } catch (Exception e) {
               // any failure falls through to the error message below
            }

            // Reached only after an exception in the try block, and it picks the message. For a
            // local URI, the toast shows the original address formatted for display.
            if (UriChecks.isLocalUri(uri)) {
               Toast.makeText(Website_1600598561_93cddc6ec0.this.getApplicationContext(), Website_1600598561_93cddc6ec0.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))}), Toast.LENGTH_SHORT).show();
               this.lastUrl = url;
               return true;
            }

            // openUri is non-null only if toExternalUri succeeded, so the message names the
            // external form when there is one.
            if (openUri != null) {
               Toast.makeText(Website_1600598561_93cddc6ec0.this.getApplicationContext(), Website_1600598561_93cddc6ec0.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.toDisplayString(openUri)}), Toast.LENGTH_SHORT).show();
               this.lastUrl = openUrl;
               return true;
            }

            Toast.makeText(Website_1600598561_93cddc6ec0.this.getApplicationContext(), Website_1600598561_93cddc6ec0.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.toDisplayString(uri)}), Toast.LENGTH_SHORT).show();
            this.lastUrl = url;
            return true;
         } else if ("file:///android_asset/webkit/".equals(url)) {
            return false;
         } else if ("about:blank".equalsIgnoreCase(url)) {
            boolean shouldHandle = false;
            Uri lastUri = Uri.parse(this.lastUrl);
            if (lastUri != null) {
               String lastScheme = lastUri.getScheme();
               shouldHandle = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
            }

            if (shouldHandle) {
               this.handleUrlOpen(view, lastUri);
            } else {
               view.loadUrl(this.lastUrl);
            }

            return true;
         } else {
            this.lastUrl = url;
            return false;
         }
      }

      /**
       * lastUrl is recorded before the attempt, so it holds the link even when no app takes it.
       * Any exception from building or starting the intent becomes a toast and a false result, and
       * handleUrlOpen still returns true.
       */
      private boolean startExternalIntent(Uri uri, String scheme) {
         this.lastUrl = uri.toString();

         try {
            Intent intent = IntentHelper.createIntent(uri, scheme);
            Website_1600598561_93cddc6ec0.this.startActivity(intent);
            return true;
         } catch (Exception e) {
            Toast.makeText(Website_1600598561_93cddc6ec0.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
         }
      }

      /**
       * lastUrl is recorded first, like startExternalIntent. An errorMessage of 0 suppresses the
       * toast, and every failure returns false.
       */
      private boolean startIntentOrToast(String action, Uri uri, int errorMessage) {
         this.lastUrl = uri.toString();

         try {
            Intent intent = new Intent(action, uri);
            Website_1600598561_93cddc6ec0.this.startActivity(intent);
            return true;
         } catch (Exception e) {
            if (errorMessage != 0) {
               Toast.makeText(Website_1600598561_93cddc6ec0.this.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            return false;
         }
      }

      @Override
      public final void onPageStarted(WebView view, String url, Bitmap favicon) {
         // Blank pages are not recorded, so currentUrl keeps the page to retry after
         // showConnectionError blanks the view.
         if (!url.equals("about:blank")) {
            Website_1600598561_93cddc6ec0.this.currentUrl = url;
         }

         Website_1600598561_93cddc6ec0.this.loading = true;
         // Safe before the menu exists, since the indicator checks refreshItem for null.
         Website_1600598561_93cddc6ec0.this.showLoadingIndicator();
      }

      @Override
      public final void onLoadResource(WebView view, String url) {
      }

      @Override
      public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
         return super.shouldInterceptRequest(view, url);
      }

      @Override
      public final void onPageFinished(WebView view, String url) {
         Website_1600598561_93cddc6ec0.this.loading = false;
         if (Website_1600598561_93cddc6ec0.this.refreshItem != null) {
            MenuItemCompat.collapseActionView(Website_1600598561_93cddc6ec0.this.refreshItem);
         }

         // Flushes cookies gathered during the load to storage.
         CookieSyncManager.getInstance().sync();
         // Clearing history when the blank page finishes means the back key will not step back
         // onto the failed page.
         if (url.equals("about:blank")) {
            view.clearHistory();
         }

      }

      @Override
      public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
         // The older and newer error callbacks both go to one handler keyed by the failing URL.
         this.showConnectionError(view, failingUrl);
      }

      @Override
      @TargetApi(24)
      public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
         int errorCode = error.getErrorCode();
         this.showConnectionError(view, request.getUrl().toString());
      }

      @Override
      public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
         // After a renderer crash the WebView is unusable, so it is destroyed and dropped, and the
         // other methods check webView for null. Returning true tells the system the crash was
         // handled, so the app process is not killed.
         if (Website_1600598561_93cddc6ec0.this.webView != null) {
            Website_1600598561_93cddc6ec0.this.webView.destroy();
            Website_1600598561_93cddc6ec0.this.webView = null;
         }

         return true;
      }

      private void showConnectionError(final WebView view, String failingUrl) {
         // Only a failure of the main page counts. For example, a failed image whose URL differs
         // from currentUrl leaves the page as it is.
         if (Website_1600598561_93cddc6ec0.this.currentUrl != null && Website_1600598561_93cddc6ec0.this.currentUrl.equals(failingUrl)) {
            view.loadUrl("about:blank");
            // The view is still blanked when the activity is paused or finishing, but the dialog
            // is skipped.
            if (Website_1600598561_93cddc6ec0.this.resumed && !Website_1600598561_93cddc6ec0.this.isFinishing()) {
               AlertDialog.Builder builder = new AlertDialog.Builder(Website_1600598561_93cddc6ec0.this);
               builder.setTitle("No Internet connection");
               builder.setMessage("Please check your connection and try again.");
               builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     // currentUrl still names the failing page, because onPageStarted ignores
                     // about:blank.
                     if (Website_1600598561_93cddc6ec0.this.currentUrl != null) {
                        view.loadUrl(Website_1600598561_93cddc6ec0.this.currentUrl);
                     }
                  }
               });
               builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                  }
               });
               builder.create().show();
            }
         }
      }
   }

   /**
    * Handles storage quota and geolocation prompts. Geolocation answers are either given at once
    * or left in geoCallback and geoOrigin for onRequestPermissionsResult.
    */
   final class ChromeClient extends WebChromeClient {
      private ChromeClient() {
      }

      @Override
      public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalDatabaseQuota, final WebStorage.QuotaUpdater quotaUpdater) {
         // The quota becomes twice the estimated size; an estimate of 3 MB grants 6 MB, which
         // gives the database room to grow.
         quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
      }

      @Override
      public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
         // With the flag off, every origin is denied at once without asking the user.
         if (Website_1600598561_93cddc6ec0.this.geolocationEnabled) {
            // Both fine and coarse location must already be granted to answer without asking.
            if (ContextCompat.checkSelfPermission(Website_1600598561_93cddc6ec0.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website_1600598561_93cddc6ec0.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
               callback.invoke(origin, true, false);
            } else {
               // Kept so the answer can be given after the asynchronous permission result arrives.
               Website_1600598561_93cddc6ec0.this.geoCallback = callback;
               Website_1600598561_93cddc6ec0.this.geoOrigin = origin;
               // A rationale dialog is shown first only when the system reports that the user
               // should be told why; otherwise the request is made directly.
               if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598561_93cddc6ec0.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1600598561_93cddc6ec0.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                  String message = Website_1600598561_93cddc6ec0.this.getString(R.string.location_permission_request);
                  DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                     @Override
                     public final void onClick(DialogInterface dialog, int which) {
                        // OK and Cancel share this listener. OK only requests the permissions, and
                        // the WebView is answered later in onRequestPermissionsResult.
                        switch (which) {
                           case DialogInterface.BUTTON_NEGATIVE:
                              Website_1600598561_93cddc6ec0.this.geoCallback.invoke(Website_1600598561_93cddc6ec0.this.geoOrigin, false, false);
                              break;
                           case DialogInterface.BUTTON_POSITIVE:
                              ActivityCompat.requestPermissions(Website_1600598561_93cddc6ec0.this, Website_1600598561_93cddc6ec0.locationPermissions, 1);
                        }

                     }
                  };
                  // Dismissing the dialog without a button denies the origin, like Cancel.
                  DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                     @Override
                     public final void onCancel(DialogInterface dialog) {
                        Website_1600598561_93cddc6ec0.this.geoCallback.invoke(Website_1600598561_93cddc6ec0.this.geoOrigin, false, false);
                     }
                  };
                  AlertDialog.Builder builder = new AlertDialog.Builder(Website_1600598561_93cddc6ec0.this);
                  builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
               } else {
                  ActivityCompat.requestPermissions(Website_1600598561_93cddc6ec0.this, Website_1600598561_93cddc6ec0.locationPermissions, 1);
               }
            }
         } else {
            callback.invoke(origin, false, false);
         }

      }
   }
}
