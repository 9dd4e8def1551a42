package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog, of which only Builder is used: the same confirm
 * dialog builder as b.a.
 */
public class AlertDialog {
    public static class Builder extends b.a {
        public Builder(Context context) {
            super(context);
        }
    }
}
