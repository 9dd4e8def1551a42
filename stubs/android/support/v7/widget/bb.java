package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the support library's popup menu (short name bb) on the framework's PopupMenu:
 * a_4 is its context, b its menu, c.a() shows it and d gets the picked item.
 */
public class bb {
    /** The listener of the picked item. */
    public interface a {
        boolean a(MenuItem item);
    }

    /** Shows the popup. */
    public final class Popup {
        public void a() {
            popup.show();
        }
    }

    private final PopupMenu popup;
    public Context a_4;
    public Menu b;
    public Popup c = new Popup();
    public a d;

    public bb(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
        a_4 = context;
        b = popup.getMenu();
        popup.setOnMenuItemClickListener(item -> d != null && d.a(item));
    }
}
