/*
 * Shows one feed item in a WebView, choosing between two sources from the arguments that
 * newInstance stores. When links open in the app and the item has a link, the live page at that
 * link is loaded; otherwise the item's HTML body is rendered with the link as its base. The
 * refresh menu item reloads only a live page, so both onCreateView and onOptionsItemSelected
 * decide through showsLink.
 */
package com.ixlerel.dev16335.app136516;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * One feed item in the detail pager: its title, relative date and body, or its link loaded in the
 * page when links open in the app.
 */
public class RSSContentFragment extends Fragment {
    private WebView webView;

    /**
     * Keeping the values in the argument bundle lets the fragment read them again after it is
     * recreated, since the framework restores the arguments.
     */
    public static RSSContentFragment newInstance(final String title, final String url, final String body,
                                                 final String pubdate, final boolean openLinkInApp) {
        final Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("body", body);
        args.putString("pubdate", pubdate);
        args.putBoolean("openLinkInApp", openLinkInApp);
        final RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only when the openLinkInApp flag is set and the url is non-null and non-empty; a null
     * or "" url always falls back to the body.
     */
    private boolean showsLink() {
        final String url = getArguments().getString("url");
        return getArguments().getBoolean("openLinkInApp") && url != null && !url.equals("");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without this call the fragment's onOptionsItemSelected never receives the refresh item.
        setHasOptionsMenu(true);
        final View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.date)).setText(args.getString("pubdate"));
        webView = view.findViewById(R.id.body);
        // With a plain WebViewClient set, links tapped in the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        if (showsLink()) {
            // JavaScript is turned on only for the live page, not for a rendered body.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(args.getString("url"));
        } else {
            // The item link serves as the base URL so relative links and images in the body
            // resolve against it; a null link leaves the body without a base.
            webView.loadDataWithBaseURL(args.getString("url"), args.getString("body"), "text/html", "utf-8", null);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Refresh reloads the live page; for a rendered body it is not consumed here and goes to
        // the superclass.
        if (item.getItemId() == R.id.refresh && showsLink()) {
            webView.loadUrl(getArguments().getString("url"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
