// Stand-in for the Android support library's ActionBar: the framework's action bar does the work.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar framework;

    ActionBar(final android.app.ActionBar framework) {
        this.framework = framework;
    }

    public void setSubtitle(final CharSequence subtitle) {
        framework.setSubtitle(subtitle);
    }

    public void setDisplayHomeAsUpEnabled(final boolean showHomeAsUp) {
        framework.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
