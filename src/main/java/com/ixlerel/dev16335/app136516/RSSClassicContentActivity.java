/*
 * Detail screen that pages through a channel's feed items, building one RSSContentFragment per
 * cursor row from its title, link, body and a relative publish date. The loader, pager setup,
 * sharing and up navigation come from RSSContentActivity. This class supplies the layout, the
 * pager view, the fragment adapter and the choice of options menu.
 */
package com.ixlerel.dev16335.app136516;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {

    public final class ContentAdapter extends CursorPagerAdapter {

        public ContentAdapter(final Context context, final FragmentManager fm) {
            super(context, fm);
        }

        @Override
        public final Fragment createFragment(final Cursor cursor) {
            final String title = cursor.getString(
                    cursor.getColumnIndexOrThrow("title")
            );
            final String url = cursor.getString(
                    cursor.getColumnIndexOrThrow("link")
            );
            final String body = getBodyText(cursor);
            String pubdate = "";
            String pubdateText = cursor.getString(
                    cursor.getColumnIndexOrThrow("pubdate")
            );
            if (pubdateText != null && !pubdateText.equals("")) {
                final Date pubdateDate = DateUtils.parseDate(pubdateText);
                final Date currentDate = new Date();
                pubdate = (pubdateDate != null ? DateUtils.formatRelative(pubdateDate, currentDate) : "");
            }
            return RSSContentFragment.newInstance(title, url, body, pubdate, openLinkInApp);
        }
    }

    @Override
    protected final CursorPagerAdapter createPagerAdapter() {
        return new RSSClassicContentActivity.ContentAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected final ViewPager createPager() {
        return findViewById(R.id.pager);
    }

    @Override
    public final String[] getExcludedColumns() {
        return new String[0];
    }

    @Override
    protected final int getOptionsMenuRes() {
        // The refresh menu is used only when links open in the app and the current item has a
        // non-empty link. Before the cursor or pager exists, or when the cursor has no row there,
        // currentLink stays empty and the menu without refresh is chosen.
        String currentLink = "";
        final Cursor cursor = pagerAdapter.getCursor();
        if (cursor != null && pager != null && cursor.moveToPosition(pager.getCurrentItem())) {
            currentLink = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }
        if (openLinkInApp && currentLink != null && !currentLink.equals("")) {
            return R.menu.rss_content_options_menu;
        } else {
            return R.menu.rss_content_options_menu_no_refresh;
        }
    }

    @Override
    protected final String getSubheading() {
        return "RSS Content";
    }

    @Override
    protected final boolean isPagerEnabled() {
        return true;
    }

    @Override
    protected final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.rss_details_main);
    }
}
