// Stand-in for the Android support library's loader, under the short name this app calls it by;
// field n is the loader's id. The framework loader it holds does the work.
package android.support.v4.content;

import android.content.Loader;

public class e<D> {
    public int n;
    public final Loader<D> framework;

    public e(final Loader<D> framework) {
        this.framework = framework;
    }
}
