package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's context helper (short name b): colours and drawables by id.
 */
public class b {
    /** The colour of the given colour resource. */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }

    /** The drawable of the given drawable resource. */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
