// Stand-in for the Android support library's MenuItemCompat, with the short names this app calls:
// b marks a menu item busy while its action runs, a makes it available again.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static void a(final MenuItem item) {
        item.setEnabled(true);
    }

    public static void b(final MenuItem item) {
        item.setEnabled(false);
    }
}
