// Stand-in for the Android support library's FragmentStatePagerAdapter: supplies the fragment of
// each page of a ViewPager and puts the shown one in the pager through the framework's
// FragmentManager.
package android.support.v4.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;
    private final DataSetObservable observable = new DataSetObservable();

    public FragmentStatePagerAdapter(final FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(final DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /** Shows page position in the container, or empties it for a negative position. */
    public void showPage(final int containerId, final int position) {
        final android.app.FragmentManager fm = fragmentManager.framework;
        final android.app.Fragment current = fm.findFragmentById(containerId);
        if (position < 0) {
            if (current != null) {
                fm.beginTransaction().remove(current).commitNowAllowingStateLoss();
            }
        } else {
            fm.beginTransaction().replace(containerId, getItem(position)).commitNowAllowingStateLoss();
        }
    }
}
