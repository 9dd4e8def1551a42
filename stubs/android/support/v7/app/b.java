package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog (short name b), of which only the builder a is
 * used: a confirm dialog on the framework's AlertDialog.Builder.
 */
public class b {
    /**
     * The builder. b() gives the dialog the framework's alert title and a() its alert icon;
     * a(message id) sets the question, a(listener) the OK button, b(listener) the Cancel button,
     * c() makes the dialog.
     */
    public static class a extends android.app.AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }

        public a b() {
            setTitle(android.R.string.dialog_alert_title);
            return this;
        }

        public a a() {
            setIcon(android.R.drawable.ic_dialog_alert);
            return this;
        }

        public a a(int messageId) {
            setMessage(messageId);
            return this;
        }

        public a a(DialogInterface.OnClickListener listener) {
            setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public a b(DialogInterface.OnClickListener listener) {
            setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public android.app.AlertDialog c() {
            return create();
        }
    }
}
