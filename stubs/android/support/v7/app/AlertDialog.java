// Stand-in for the Android support library's AlertDialog: the framework's AlertDialog does the
// work.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Unlike the support AlertDialog, which is itself a Dialog, this wraps the framework dialog and
 * offers only show().
 */
public class AlertDialog {
    private final android.app.AlertDialog framework;

    AlertDialog(final android.app.AlertDialog framework) {
        this.framework = framework;
    }

    public void show() {
        framework.show();
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder framework;

        public Builder(final Context context) {
            framework = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(final CharSequence title) {
            framework.setTitle(title);
            return this;
        }

        public Builder setMessage(final CharSequence message) {
            framework.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
            framework.setPositiveButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(final int textId, final DialogInterface.OnClickListener listener) {
            framework.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
            framework.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(final int textId, final DialogInterface.OnClickListener listener) {
            framework.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setOnCancelListener(final DialogInterface.OnCancelListener listener) {
            framework.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(framework.create());
        }
    }
}
