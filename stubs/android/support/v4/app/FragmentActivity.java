// Stand-in for the Android support library's FragmentActivity, as this app calls it: the framework
// Activity does the work, and the support managers hand on to the framework's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;
    private LoaderManager loaderManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }

    public LoaderManager getSupportLoaderManager() {
        if (loaderManager == null) {
            loaderManager = new LoaderManager(getLoaderManager());
        }
        return loaderManager;
    }
}
