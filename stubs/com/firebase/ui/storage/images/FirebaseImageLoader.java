package com.firebase.ui.storage.images;

import com.bumptech.glide.j;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for FirebaseUI's Storage image loader: lets Glide load a StorageReference as an
 * InputStream.
 */
public class FirebaseImageLoader {

    /** What a GlideModule registers for StorageReference models. */
    public static class Factory implements j.Factory<StorageReference, InputStream> {
        @Override
        public InputStream open(StorageReference model) throws IOException {
            return model.openStream();
        }
    }
}
