/*
 * Overrides its superclass's builder creation, model loading and option setting; loadDrawable is
 * the typed entry point that the model override forwards to.
 */
package com.eldebex.smsparser.catalog.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Extension of {@link l} that builds {@link GlideRequest}s and keeps its options
 * as {@link GlideRequestOptions}.
 */
public final class GlideRequestManager extends l {

    public GlideRequestManager(
            e_2 glide,
            h lifecycle,
            m treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final k a(Class resourceClass) {
        // The manager passes itself as the owner of each request it creates.
        return new GlideRequest<>(this.a, this, resourceClass, /*context=*/ this.b);
    }

    @Override
    public final k a(Object model) {
        return loadDrawable(model);
    }

    @Override
    protected final void a(com.bumptech.glide.f.e toSet) {
        // Options that are already GlideRequestOptions are stored as given; any other options are
        // copied onto a fresh GlideRequestOptions first, so the stored options keep this
        // subclass's type.
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
            return;
        }
        super.a(new GlideRequestOptions().applyOptions(toSet));
    }

    public final GlideRequest<Drawable> loadDrawable(Object model) {
        return (GlideRequest<Drawable>)super.a(model);
    }
}
