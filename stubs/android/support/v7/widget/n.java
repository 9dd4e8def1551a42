package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the support library's EditText (short name n), the base of RequiredEditTextView.
 */
public class n extends EditText {
    public n(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
