/*
 * Text field set up from XML attributes at inflation: a required flag, only stored and exposed
 * through getRequired, and a multiLine flag that, when unset, limits input to one line.
 */
package com.eldebex.smsparser.catalog.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.n;
import android.util.AttributeSet;

import com.eldebex.smsparser.catalog.R;

public class RequiredEditTextView extends n {

    private boolean required = false;
    private boolean multiLine = false;

    public RequiredEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.RequiredEditTextView,
                0,
                0);
        required = a.getBoolean(R.styleable.RequiredEditTextView_required, false);
        multiLine = a.getBoolean(R.styleable.RequiredEditTextView_multiLine, false);

        // Both flags are read before recycling, since the array is handed back for reuse.
        a.recycle();

        // Both attributes default to false, so a field is single-line unless its layout says
        // otherwise.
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
