/*
 * Lists the comments stored for one parser, taken from the parcelable argument that newInstance
 * sets. Each start builds a live adapter over the parser's comment path sorted by time, calls
 * notifyHostStart, and issues a one-shot read whose CommentsLoadListener calls notifyHostStop on
 * data or on cancellation; each stop halts that adapter. The reversed layout draws the earliest
 * comment at the bottom with later ones above it.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.eldebex.smsparser.catalog.adapters.CommentViewHolder;
import com.eldebex.smsparser.catalog.models.Comment;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.domain.FixedLinearLayoutManager;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;

public final class CommentListFragment extends BaseFragment {

    public static CommentListFragment newInstance(Parser2 parser) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        // The same key string is read back in onCreate; if the two differ, getParcelable finds
        // nothing and parser is null.
        args.putParcelable("com.eldebex.smsparser.catalog.fragments.extra.PARSER", parser);
        fragment.setArguments(args);
        return fragment;
    }

    private Parser2 parser;
    private RecyclerView recyclerView;
    private FirebaseRecyclerAdapter<Comment, CommentViewHolder> adapter;

    public CommentListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView and onStart, so parser is set by the time onStart builds the
        // comment path; the fragment needs the arguments that newInstance attaches.
        parser = getArguments().getParcelable("com.eldebex.smsparser.catalog.fragments.extra.PARSER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View layout = inflater.inflate(R.layout.fragment_list, container, false);

        // With reverse layout, adapter item 0, the earliest by time, sits at the bottom and each
        // later comment is placed above it.
        RecyclerView.LayoutManager layoutManager = new FixedLinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);

        recyclerView = layout.findViewById(R.id.listView);
        recyclerView.setLayoutManager(layoutManager);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        notifyHostStart();

        // The path comes from DatabasePaths for this parser, so each parser's comments are read
        // from their own node.
        DatabaseReference databaseReference =
                FirebaseDatabase.getInstance().getReference()
                        .child(DatabasePaths.commentPath(parser));
        // Sorts ascending by the stored time value, so together with the reversed layout newer
        // comments appear higher in the list.
        Query query = databaseReference.orderByChild("time");
        FirebaseRecyclerOptions<Comment> options =
                new FirebaseRecyclerOptions.Builder<Comment>()
                        .setQuery(query, Comment.class)
                        .build();

        adapter = new CommentAdapter(this, options);
        recyclerView.setAdapter(adapter);
        // Items start arriving only after startListening; onStop's stopListening pairs with it,
        // and the next start creates a new adapter.
        adapter.startListening();

        // This one-shot read runs beside the live adapter and is used to end the host's loading
        // notice once comments, or a cancellation, come back.
        query.addListenerForSingleValueEvent(new CommentsLoadListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the live updates begun in onStart for this adapter instance.
        adapter.stopListening();
    }

}
