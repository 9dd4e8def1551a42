package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's LinearLayoutManager: a vertical list, its last item first
 * when reversed; with stackFromEnd it opens where the last item is.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private boolean reverseLayout;
    private boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
    }

    /** The orientation is always vertical here. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }

    @Override
    public void onLayoutChildren(RecyclerView.o recycler, RecyclerView.t state) {
        recyclerView.fill(reverseLayout, stackFromEnd);
    }
}
