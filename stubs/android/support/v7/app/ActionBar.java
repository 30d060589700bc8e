// Stand-in for the Android support library's ActionBar, with the short names this app calls:
// a(String) sets the subtitle and b() shows the home item as Up. The framework's action bar does
// the work.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar framework;

    ActionBar(final android.app.ActionBar framework) {
        this.framework = framework;
    }

    public void a(final String subtitle) {
        framework.setSubtitle(subtitle);
    }

    public void b() {
        framework.setDisplayHomeAsUpEnabled(true);
    }
}
