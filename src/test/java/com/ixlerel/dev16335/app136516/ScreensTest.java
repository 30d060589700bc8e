/*
 * Opens every screen listed in the activity_000_classes array, resolving each name as a class in
 * this package, and checks three things. The action bar title must equal the string resource named
 * after the screen. The screen must have a feed list if its name starts with Rss and a web view
 * otherwise. The ad area must be GONE. The array must hold exactly eight names.
 */
package com.ixlerel.dev16335.app136516;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The screens the app opens on, through AndromoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eachScreenOpensWithItsLayoutAndTitleAndNoAd() throws Exception {
        final String[] screens = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.activity_000_classes);
        assertEquals(8, screens.length);
        for (final String screen : screens) {
            final Activity activity = Robolectric.buildActivity((Class<? extends Activity>)
                    Class.forName(getClass().getPackage().getName() + "." + screen)).setup().get();
            // getIdentifier returns 0 for a missing resource, and getString(0) then throws, so a
            // screen without a title string fails here.
            final int titleId = activity.getResources().getIdentifier(screen + "_activity_title", "string",
                    activity.getPackageName());
            assertEquals(screen, activity.getString(titleId), activity.getActionBar().getTitle().toString());
            assertNotNull(screen, activity.findViewById(screen.startsWith("Rss") ? R.id.list : R.id.webView1));
            assertEquals(screen, View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
        }
    }
}
