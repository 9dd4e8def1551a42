package com.eldebex.smsparser.catalog.fragments;

import L2.d0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.models.CategoryModel;

import java.io.UnsupportedEncodingException;

import common.DensityInfo;
import holders.CategoryViewHolder;
import images.DensityConfig;
import images.ImageRequest;
import images.ImageRequestManager;
import o0.h0_2;

class CategoriesFragment$1 extends FirebaseRecyclerAdapter {
    public final CategoriesFragment categoriesFragment;

    public CategoriesFragment$1(CategoriesFragment categoriesFragment, FirebaseRecyclerOptions firebaseRecyclerOptions) {
        super(firebaseRecyclerOptions);
        this.categoriesFragment = categoriesFragment;
    }

    @Override
    public final void onBindViewHolder(h0_2 viewHolder, int i, Object model) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        CategoryModel categoryModel = (CategoryModel) model;
        categoryViewHolder.captionView.setText(categoryModel.getCaption());
        // When the image name is null or empty, no load is started and the image view is not
        // touched.
        if (categoryModel.getImage() != null && !categoryModel.getImage().isEmpty()) {
            // Resolve the storage instance for the app's default bucket
            s2.i_2 app = s2.i_2.e();
            app.b();
            s2.m_2 options = app.c;
            String bucket = options.f;
            com.google.firebase.storage.d_2 storage;
            if (bucket == null) {
                storage = com.google.firebase.storage.d_2.a(app, null);
            } else {
                try {
                    app.b();
                    storage = com.google.firebase.storage.d_2.a(app, E1.a_2.H("gs://" + options.f));
                } catch (UnsupportedEncodingException e) {
                    Log.e("FirebaseStorage", "Unable to parse bucket:".concat(bucket), e);
                    throw new IllegalArgumentException("The storage Uri could not be parsed.");
                }
            }
            String bucketName = storage.d;
            if (TextUtils.isEmpty(bucketName)) {
                throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
            }
            Uri rootUri = new Uri.Builder().scheme("gs").authority(bucketName).path("/").build();
            com.bumptech.glide.d_2.k(rootUri, "uri must not be null");
            com.bumptech.glide.d_2.b("The supplied bucketname does not match the storage bucket of the current instance.",
                    TextUtils.isEmpty(bucketName) || rootUri.getAuthority().equalsIgnoreCase(bucketName));
            // Images are stored per screen density: catalog/<density>/<image>
            StringBuilder stringBuilder = new StringBuilder("catalog/");
            DensityInfo densityInfo = DensityConfig.instance;
            Context context = this.categoriesFragment.k();
            String densityName = densityInfo.densityName;
            // The density name is computed only while the shared value is null or empty: 120 dpi
            // maps to ldpi, 160 to mdpi, 240 to hdpi, 320 to xhdpi, and every other value, such as
            // 213 or 480, to xxhdpi.
            if (densityName == null || densityName.isEmpty()) {
                int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                densityInfo.densityName = densityDpi != 120
                        ? densityDpi != 160 ? densityDpi != 240 ? densityDpi != 320 ? "xxhdpi" : "xhdpi" : "hdpi"
                        : "mdpi" : "ldpi";
            }
            // For an image named a.png on a 240 dpi screen, the path is catalog/hdpi/a.png.
            String path = stringBuilder.append(densityInfo.densityName).append("/").append(categoryModel.getImage()).toString();
            com.bumptech.glide.d_2.b("childName cannot be null or empty", !TextUtils.isEmpty(path));
            String normalizedPath = d0_2.o(path);
            Uri.Builder uriBuilder = rootUri.buildUpon();
            String encodedPath;
            if (TextUtils.isEmpty(normalizedPath)) {
                encodedPath = "";
            } else {
                // Uri.encode escapes slashes as %2F, so they are turned back into slashes to keep
                // the path segments. For example, catalog/hdpi/my icon.png from d0_2.o becomes
                // catalog/hdpi/my%20icon.png, which appendEncodedPath adds without encoding it
                // again.
                String encoded = Uri.encode(normalizedPath);
                com.bumptech.glide.d_2.j(encoded);
                encodedPath = encoded.replace("%2F", "/");
            }
            Uri imageUri = uriBuilder.appendEncodedPath(encodedPath).build();
            com.google.firebase.storage.g_2 reference = new com.google.firebase.storage.g_2(imageUri, storage);
            androidx.fragment.app.w_2 activity = this.categoriesFragment.k();
            E1.a_2.f(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            ImageRequest request = (ImageRequest) ((ImageRequest) ((ImageRequestManager) com.bumptech.glide.b_2.a(activity).e.c(activity)).t()).C(reference);
            S0.n_2.a();
            ImageView imageView = categoryViewHolder.imageView;
            E1.a_2.e(imageView);
            // Pick a default transformation from the view's scale type when none is set
            O0.a_2 requestOptions;
            // A view-based transformation is chosen only when O0.a_2.h(request.a, 2048) is false
            // and request.v is set. CENTER_CROP uses j(), CENTER_INSIDE and FIT_XY use k(), and
            // FIT_CENTER, FIT_START and FIT_END use l(), each called on request.c_3(). Any other
            // scale type keeps the request as it is.
            if (!O0.a_2.h(request.a, 2048) && request.v && imageView.getScaleType() != null) {
                switch (imageView.getScaleType()) {
                    case CENTER_CROP:
                        requestOptions = request.c_3().j();
                        break;
                    case CENTER_INSIDE:
                    case FIT_XY:
                        requestOptions = request.c_3().k();
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        requestOptions = request.c_3().l();
                        break;
                    default:
                        requestOptions = request;
                        break;
                }
            } else {
                requestOptions = request;
            }
            Class transcodeClass = request.K;
            P0.b_2 target;
            // The target mode follows the transcode class: Bitmap gives P0.b_2 mode 0, and any
            // Drawable type gives mode 1. Any other class throws IllegalArgumentException before
            // request.A is reached.
            if (Bitmap.class.equals(transcodeClass)) {
                target = new P0.b_2(imageView, 0);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                target = new P0.b_2(imageView, 1);
            }
            request.A(target, requestOptions);
        }
    }

    @Override
    public final h0_2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to the parent, since the RecyclerView adds it
        // itself.
        View inflate = LayoutInflater.from(this.categoriesFragment.k()).inflate(R.layout.catalog_categories_item, viewGroup, false);
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(inflate);
        categoryViewHolder.captionView = inflate.findViewById(R.id.catItemTextView);
        categoryViewHolder.imageView = inflate.findViewById(R.id.catItemImageView);
        return categoryViewHolder;
    }
}
