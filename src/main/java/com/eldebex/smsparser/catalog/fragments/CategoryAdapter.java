/*
 * Binds each category from the live database list to a row: the caption goes into the text view,
 * and when an image name is present the picture is fetched from cloud storage under a folder
 * chosen by screen density. The density folder name is worked out on the first bind that needs it
 * and kept on the shared Session instance, so later binds reuse it without reading the display
 * metrics again. Rows are inflated from the category item layout with the fragment's activity as
 * context.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.adapters.CategoryViewHolder;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.domain.GlideRequestManager;
import com.eldebex.smsparser.catalog.domain.Session;

class CategoryAdapter extends FirebaseRecyclerAdapter<Category, CategoryViewHolder> {

    final CategoryListFragment fragment;

    CategoryAdapter(CategoryListFragment fragment, FirebaseRecyclerOptions<Category> options) {
        super(options);
        this.fragment = fragment;
    }

    @Override
    protected void onBindViewHolder(CategoryViewHolder holder, int position, Category model) {
        holder.mTextViewName.setText(model.getCaption());

        // Rows whose image name is null or empty get only the caption, and no storage request is
        // made for them.
        if (model.getImage() != null && !model.getImage().isEmpty()) {

            // Points to the root reference
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();

            Session session = Session.Holder.INSTANCE;
            Context context = fragment.getActivity();
            // The density folder is resolved once and cached on the session
            if (session.drawableQualifier == null || session.drawableQualifier.isEmpty()) {
                int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                // Only the four exact bucket values match a named case; any other density, for
                // example 213 (tvdpi) or 480 dpi, falls to the default and gives xxhdpi.
                switch (densityDpi) {
                    case DisplayMetrics.DENSITY_LOW:
                        session.drawableQualifier = "ldpi";
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        session.drawableQualifier = "mdpi";
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        session.drawableQualifier = "hdpi";
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        session.drawableQualifier = "xhdpi";
                        break;
                    default:
                        session.drawableQualifier = "xxhdpi";
                        break;
                }
            }

            // Example: density 320 and image "phone.png" give the storage path
            // catalog/xhdpi/phone.png under the root reference.
            StorageReference imageRef = storageRef.child("catalog/" + session.drawableQualifier + "/" + model.getImage());

            // The manager returned for the activity is cast to GlideRequestManager to reach
            // loadDrawable, which takes the StorageReference directly; the request follows the
            // activity's lifecycle.
            GlideRequestManager glideRequestManager = (GlideRequestManager) Glide
                    .with(fragment.getActivity());
            glideRequestManager.loadDrawable(imageRef).into(holder.mImageViewCategory);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the row gets its layout params from the RecyclerView while the
        // RecyclerView itself adds the view.
        View view = LayoutInflater
                .from(fragment.getActivity())
                .inflate(R.layout.list_item_category, parent, false);

        return new CategoryViewHolder(view);
    }

}
