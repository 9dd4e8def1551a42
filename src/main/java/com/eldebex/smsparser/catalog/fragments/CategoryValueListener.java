package com.eldebex.smsparser.catalog.fragments;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.catalog.models.Category;

/**
 * Delivers the category read for a tapped row to the fragment's listener.
 */
final class CategoryValueListener implements ValueEventListener {

    final CategoryClickListener clickListener;

    CategoryValueListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // The listener is null once the fragment is destroyed, and the read can finish after that,
        // so nothing is delivered then; nor is a category removed before the read.
        if (clickListener.fragment.listener != null && dataSnapshot.getValue() != null) {

            Category category = dataSnapshot.getValue(Category.class);
            category.initKey(dataSnapshot);
            clickListener.fragment.listener.onCategorySelected(category);

        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
