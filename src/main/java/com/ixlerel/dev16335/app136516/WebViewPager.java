package com.ixlerel.dev16335.app136516;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the item detail screen, whose pages hold web views.
 */
public class WebViewPager extends ViewPager {
    public WebViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
