package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Glide's RequestBuilder (short name k): loads its model into an ImageView.
 */
public class k<T> implements Cloneable {
    private final e_2 glide;
    /** Set by the request manager's a(Object). */
    Object model;

    public k(e_2 glide, l requestManager, Class<T> transcodeClass, Context context) {
        this.glide = glide;
    }

    /** A copy of this request, of the same class. */
    @SuppressWarnings("unchecked")
    public k<T> a() {
        try {
            return (k<T>) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Opens the model through the registered loader, decodes it and shows it. Called on the main
     * thread, as Glide requires, so the image is set there. A failed load leaves the view as it
     * was.
     */
    public void into(ImageView view) {
        try (InputStream in = glide.registry.open(model, InputStream.class)) {
            view.setImageDrawable(new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in)));
        } catch (IOException ex) {
            Log.w("Glide", "Load failed for " + model, ex);
        }
    }
}
