package com.eldebex.smsparser.catalog.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.n;
import android.util.AttributeSet;

import com.eldebex.smsparser.catalog.Styleables;

public class RequiredEditTextView extends n {

    private boolean required = false;
    private boolean multiLine = false;

    public RequiredEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                Styleables.RequiredEditTextStyle.RequiredEditTextView,
                0,
                0);
        // index 1: required, index 0: multi lines
        required = a.getBoolean(1, false);
        multiLine = a.getBoolean(0, false);

        // Both flags are read before recycling; the TypedArray must not be used afterwards.
        a.recycle();

        // Without the multi-line attribute the view defaults to one line, pinned by all four
        // setters.
        if (!multiLine) {
            setSingleLine(true);
            setLines(1);
            setMinLines(1);
            setMaxLines(1);
        }
    }

    public boolean getRequired() {
        return required;
    }
}
