// Stand-in for the Android support library's LoaderManager: hands on to the framework's
// LoaderManager, which runs the loaders with the activity's lifecycle.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

/**
 * Hands on to the framework's LoaderManager, and unlike the support library's, initLoader here
 * returns nothing rather than the Loader it starts.
 */
public class LoaderManager {
    private final android.app.LoaderManager framework;

    LoaderManager(final android.app.LoaderManager framework) {
        this.framework = framework;
    }

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public <D> void initLoader(final int id, final Bundle args, final LoaderCallbacks<D> callbacks) {
        framework.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<D>() {
            private Loader<D> loader;

            @Override
            public android.content.Loader<D> onCreateLoader(final int loaderId, final Bundle loaderArgs) {
                loader = callbacks.onCreateLoader(loaderId, loaderArgs);
                return loader.framework;
            }

            @Override
            public void onLoadFinished(final android.content.Loader<D> frameworkLoader, final D data) {
                callbacks.onLoadFinished(loader, data);
            }

            @Override
            public void onLoaderReset(final android.content.Loader<D> frameworkLoader) {
                callbacks.onLoaderReset(loader);
            }
        });
    }
}
