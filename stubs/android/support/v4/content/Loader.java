// Stand-in for the Android support library's loader. The framework loader it holds does the work
// and keeps its id.
package android.support.v4.content;

public class Loader<D> {
    public final android.content.Loader<D> framework;

    public Loader(final android.content.Loader<D> framework) {
        this.framework = framework;
    }

    public int getId() {
        return framework.getId();
    }
}
