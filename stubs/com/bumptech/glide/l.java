package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.f.e;

/**
 * Stand-in for Glide's RequestManager (short name l): makes the requests.
 */
public class l {
    /** The Glide instance. */
    protected final e_2 a;
    /** The context requests are made in. */
    protected final Context b;
    private e options;

    public l(e_2 glide, h lifecycle, m treeNode, Context context) {
        this.a = glide;
        this.b = context;
        a(new e());
    }

    /** A request whose result is of resourceClass. */
    public <T> k<T> a(Class<T> resourceClass) {
        return new k<>(a, this, resourceClass, b);
    }

    /** A request loading model as a Drawable. */
    public k<Drawable> a(Object model) {
        k<Drawable> request = a(Drawable.class);
        request.model = model;
        return request;
    }

    /** Sets the default options of this manager's requests to a copy of toSet. */
    protected void a(e toSet) {
        this.options = toSet.a();
    }
}
