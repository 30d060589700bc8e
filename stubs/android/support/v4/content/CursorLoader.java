// Stand-in for the Android support library's cursor loader: the framework's CursorLoader queries
// the provider off the main thread and loads again when the provider notifies a change.
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends Loader<Cursor> {
    public CursorLoader(final Context context, final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs) {
        super(new android.content.CursorLoader(context, uri, projection, selection, selectionArgs, null));
    }
}
