// Stand-in for the Android support library's MenuItemCompat. The menus here give the refresh item
// no action view, so expanding it marks the item busy while its action runs, and collapsing it
// makes it available again.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static void collapseActionView(final MenuItem item) {
        item.setEnabled(true);
    }

    public static void expandActionView(final MenuItem item) {
        item.setEnabled(false);
    }
}
