package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.j;

/**
 * Stand-in for Glide's AppGlideModule (short name a): the app's module, which registers its
 * loaders when Glide starts.
 */
public abstract class a {
    /** Registers the module's components in registry; nothing by default. */
    public void a(Context context, e_2 glide, j registry) {
    }
}
