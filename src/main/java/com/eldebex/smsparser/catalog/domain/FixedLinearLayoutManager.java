/*
 * A LinearLayoutManager that catches any exception thrown while laying out children and prints its
 * stack trace, and that turns off predictive item animations; its constructors only pass their
 * arguments to the superclass.
 */
package com.eldebex.smsparser.catalog.domain;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FixedLinearLayoutManager extends LinearLayoutManager {

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FixedLinearLayoutManager(Context context,
                                    int orientation,
                                    boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixedLinearLayoutManager(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren (RecyclerView.o recycler,
                                  RecyclerView.t state) {
        // A failed layout pass is logged and not rethrown, so the caller continues as if the
        // layout had returned normally.
        try {
            super.onLayoutChildren(recycler, state);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false means RecyclerView runs no predictive item animations through this
        // manager.
        return false;
    }
}
