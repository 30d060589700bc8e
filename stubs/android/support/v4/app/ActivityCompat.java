// Stand-in for the Android support library's ActivityCompat: the framework Activity does the work.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(final Activity activity, final String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
