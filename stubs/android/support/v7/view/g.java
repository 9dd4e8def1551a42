package android.support.v7.view;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's menu inflater (short name g): the framework's MenuInflater.
 */
public class g extends MenuInflater {
    public g(Context context) {
        super(context);
    }
}
