/*
 * Shows the catalog categories sorted by their order field and reports a tapped category to the
 * host activity. Each start builds a fresh live adapter over the categories node, swaps in a new
 * tap handler, and calls notifyHostStart, which CategoriesLoadListener pairs with notifyHostStop
 * once the first read arrives; each stop halts that adapter's listening. The host activity must
 * implement OnCategorySelectedListener, which is held from attach until destroy.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.adapters.CategoryViewHolder;
import com.eldebex.smsparser.catalog.adapters.RecyclerItemClickListener;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.domain.FixedLinearLayoutManager;

public final class CategoryListFragment extends BaseFragment {

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    private RecyclerView recyclerView;
    /**
     * Package-visible so CategoryClickListener can map a tapped position to its database
     * reference; replaced with a new adapter on every start.
     */
    FirebaseRecyclerAdapter<Category, CategoryViewHolder> adapter;
    /**
     * Read by CategoryValueListener, which skips delivery while this is null after onDestroy.
     */
    OnCategorySelectedListener listener;
    private RecyclerItemClickListener itemClickListener;

    public CategoryListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // OnCategorySelectedListener.
        listener = (OnCategorySelectedListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_list, container, false);

        RecyclerView.LayoutManager layoutManager = new FixedLinearLayoutManager(getActivity());
        recyclerView = layout.findViewById(R.id.listView);
        recyclerView.setLayoutManager(layoutManager);

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a category read that completes after destroy is dropped instead of reaching
        // the activity.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Called before any read is issued, so the matching stop from CategoriesLoadListener comes
        // after it.
        notifyHostStart();

        DatabaseReference mCategoryReference =
                FirebaseDatabase.getInstance().getReference()
                        .child("categories");
        Query categoryQuery = mCategoryReference.orderByChild("order");

        FirebaseRecyclerOptions<Category> options =
                new FirebaseRecyclerOptions.Builder<Category>()
                        .setQuery(categoryQuery, Category.class)
                        .build();

        adapter = new CategoryAdapter(this, options);

        recyclerView.setAdapter(adapter);
        // Items start arriving only after startListening; onStop's stopListening pairs with this
        // call, and the next start makes a new adapter rather than restarting this one.
        adapter.startListening();

        // The previous start's touch listener goes, so a tap is handled once.
        recyclerView.removeOnItemTouchListener(itemClickListener);
        itemClickListener = new RecyclerItemClickListener(getActivity(), recyclerView, new CategoryClickListener(this));
        recyclerView.addOnItemTouchListener(itemClickListener);

        // A second, one-shot read of the same query serves to learn when the first data has
        // arrived, so the host's loading notice can end.
        categoryQuery.addListenerForSingleValueEvent(new CategoriesLoadListener(this));

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the live updates begun in onStart for this adapter instance.
        adapter.stopListening();
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(Category category);
    }

}
