package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.eldebex.smsparser.catalog.domain.GlideModule;
import com.eldebex.smsparser.catalog.domain.GlideRequestManager;

/**
 * Stand-in for Glide's entry point. Like the code Glide generates from the app's module, it starts
 * Glide with the app's GlideModule and hands out the app's GlideRequestManager.
 */
public final class Glide {
    private static e_2 glide;

    private Glide() {
    }

    /** The request manager for activity; the first call starts Glide. */
    public static l with(Context activity) {
        if (glide == null) {
            glide = new e_2();
            new GlideModule().a(activity.getApplicationContext(), glide, glide.registry);
        }
        return new GlideRequestManager(glide, new h(), new m(), activity);
    }
}
