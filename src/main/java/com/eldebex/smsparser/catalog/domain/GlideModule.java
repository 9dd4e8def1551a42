/*
 * Passes a FirebaseImageLoader.Factory, keyed by the StorageReference and InputStream classes, to
 * the registry argument of its one override; the module keeps no state and does nothing else.
 */
package com.eldebex.smsparser.catalog.domain;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.j;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * Application level Glide module to provide Firebase Storage image support
 */
public class GlideModule extends com.bumptech.glide.d.a {
    @Override
    public final void a(Context context,
                        e_2 glide,
                        j registry) {
        registry.a(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
