// Stand-in for the Android support library's LoaderManager: hands on to the framework's
// LoaderManager, which runs the loaders with the activity's lifecycle.
package android.support.v4.app;

import android.content.Loader;
import android.os.Bundle;
import android.support.v4.content.e;

public class LoaderManager {
    private final android.app.LoaderManager framework;

    LoaderManager(final android.app.LoaderManager framework) {
        this.framework = framework;
    }

    public interface LoaderCallbacks<D> {
        e<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(e<D> loader, D data);

        void onLoaderReset(e<D> loader);
    }

    public <D> void initLoader(final int id, final Bundle args, final LoaderCallbacks<D> callbacks) {
        framework.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<D>() {
            private e<D> loader;

            @Override
            public Loader<D> onCreateLoader(final int loaderId, final Bundle loaderArgs) {
                loader = callbacks.onCreateLoader(loaderId, loaderArgs);
                loader.n = loaderId;
                return loader.framework;
            }

            @Override
            public void onLoadFinished(final Loader<D> frameworkLoader, final D data) {
                callbacks.onLoadFinished(loader, data);
            }

            @Override
            public void onLoaderReset(final Loader<D> frameworkLoader) {
                callbacks.onLoaderReset(loader);
            }
        });
    }
}
