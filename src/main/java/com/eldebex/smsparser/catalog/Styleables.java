package com.eldebex.smsparser.catalog;

/**
 * Attribute arrays of the custom views, declared in res/values/attrs.xml.
 */
public final class Styleables {
    public static final class RequiredEditTextStyle {
        /** Index 0 multiLine, index 1 required. */
        public static final int[] RequiredEditTextView = R.styleable.RequiredEditTextView;
    }
}
