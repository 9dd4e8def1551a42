package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for Play services' SignInButton: a plain button showing "Sign in", inflatable from
 * layouts.
 */
public class SignInButton extends Button {
    public static final int COLOR_DARK = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in");
    }

    /** COLOR_DARK gives white text on blue; any other scheme dark text on white. */
    public void setColorScheme(int colorScheme) {
        setBackgroundColor(colorScheme == COLOR_DARK ? 0xFF4285F4 : Color.WHITE);
        setTextColor(colorScheme == COLOR_DARK ? Color.WHITE : Color.DKGRAY);
    }
}
