package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Stand-in for the support library's RecyclerView: a vertical scrolling list holding one row per
 * adapter item, rebuilt by its layout manager whenever the adapter's data changes. Touches go to
 * the item-touch listeners first; the first that intercepts gets the rest of the gesture.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeListener;
    private LayoutManager layout;
    Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.recyclerView = this;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    public void addOnItemTouchListener(OnItemTouchListener l) {
        touchListeners.add(l);
    }

    /** A listener removed mid-gesture gets none of the rest of it. */
    public void removeOnItemTouchListener(OnItemTouchListener l) {
        touchListeners.remove(l);
        if (activeListener == l) {
            activeListener = null;
        }
    }

    /** The same as addOnItemTouchListener. */
    public void a(OnItemTouchListener l) {
        addOnItemTouchListener(l);
    }

    /** The row under the point (x, y) of this view, or null. */
    public View findChildViewUnder(float x, float y) {
        x += getScrollX() - rows.getLeft();
        y += getScrollY() - rows.getTop();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (x >= row.getLeft() && x < row.getRight() && y >= row.getTop() && y < row.getBottom()) {
                return row;
            }
        }
        return null;
    }

    /** The adapter position of the given row, or -1. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeListener != null) {
            activeListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeListener = null;
            }
            return true;
        }
        for (OnItemTouchListener l : touchListeners) {
            if (l.onInterceptTouchEvent(this, e)) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    activeListener = l;
                }
                // The rows and the scrolling lose the rest of the gesture.
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    private void rebuild() {
        if (layout != null && adapter != null) {
            layout.onLayoutChildren(new o(), new t());
        }
    }

    /**
     * Makes and binds one row per item, the last item first when reversed. With stackFromEnd the
     * list is scrolled to where the last item is.
     */
    void fill(boolean reverse, boolean stackFromEnd) {
        rows.removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.bind(rows, i);
            holders.add(holder);
            rows.addView(holder.itemView, reverse ? 0 : i);
        }
        if (stackFromEnd) {
            post(() -> scrollTo(0, reverse ? 0 : rows.getHeight()));
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** The list rebuilds its rows. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        final VH bind(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, 0);
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Lays out the adapter's rows in onLayoutChildren. */
    public static abstract class LayoutManager {
        RecyclerView recyclerView;

        public abstract void onLayoutChildren(o recycler, t state);

        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallow);
    }

    /** The recycler (short name o) that onLayoutChildren takes. */
    public static class o {
    }

    /** The state (short name t) that onLayoutChildren takes. */
    public static class t {
    }
}
