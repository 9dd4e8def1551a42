/*
 * Shows the saved versions of one parser as a live list with a per-row action menu. onStart
 * listens to the parser node; each update replaces the parser and rebuilds a
 * FirebaseRecyclerAdapter over versions/<userId>/<parserKey> ordered by key. Each row shows its
 * key as a relative time and marks the row whose key equals the parser's time. A tap rereads that
 * version and opens a menu whose choices go to listener. Progress is hidden after the first
 * version read, on errors, on a missing parser and in onStop.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bb;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.adapters.RecyclerItemClickListener;
import com.eldebex.smsparser.catalog.adapters.VersionViewHolder;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.ParserData;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.domain.FixedLinearLayoutManager;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.domain.TimeFormatter;

public final class VersionListFragment extends BaseFragment {
    private Category category;
    /**
     * Also read by VersionMenuListener; while this is null, taps open no menu and chosen actions
     * are dropped.
     */
    Listener listener;
    /**
     * Replaced on every parser update; only the newest adapter listens, because the previous one
     * is stopped first.
     */
    FirebaseRecyclerAdapter<ParserData, VersionViewHolder> adapter;
    private ValueEventListener parserListener;
    private DatabaseReference parserRef;
    private RecyclerView recyclerView;
    private RecyclerItemClickListener itemClickListener;

    /**
     * Bound rows compare their keys against this object's time when they bind.
     */
    Parser2 parser;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both parcelables must be in the arguments, because a null category or parser fails when
        // the path is built below.
        category = getArguments().getParcelable("com.eldebex.smsparser.catalog.fragments.extra.CATEGORY");
        parser = getArguments().getParcelable("com.eldebex.smsparser.catalog.fragments.extra.PARSER");
        // Example: category key c1 and parser key p1 give the node parsers/c1/p1.
        parserRef = FirebaseDatabase.getInstance()
                .getReference()
                .child(DatabasePaths.parserChildPath(category, parser.getKey()));

        parserListener = new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot dataSnapshot) {
                Parser2 current = dataSnapshot.getValue(Parser2.class);
                // A missing node or a detached fragment stops the update here, keeping the parser
                // that the rows are bound with.
                if (dataSnapshot == null || current == null || getActivity() == null) {
                    notifyHostStop();
                    return;
                }
                VersionListFragment.this.parser = current;

                // The parser is given its snapshot through initKey before userVersionPath reads it
                // below.
                parser.initKey(dataSnapshot);

                // Stops the old adapter's query from listening, so only the rebuilt adapter reacts
                // to version changes.
                if (adapter != null) {
                    adapter.stopListening();
                }

                final DatabaseReference versionsRef = FirebaseDatabase.getInstance()
                        .getReference()
                        .child(DatabasePaths.userVersionPath(parser));

                // The reversed layout set in onCreateView shows the last key in this order at the
                // top.
                Query query = versionsRef.orderByKey();
                FirebaseRecyclerOptions<ParserData> options = new FirebaseRecyclerOptions.Builder<ParserData>()
                        .setQuery(query, ParserData.class)
                        .build();

                adapter = new FirebaseRecyclerAdapter<ParserData, VersionViewHolder>(options) {
                    @Override
                    protected final void onBindViewHolder(VersionViewHolder holder,
                                                          int position,
                                                          ParserData model) {
                        // Rows bound after the fragment detaches are left unfilled. Each row key
                        // must parse as a long, and a non-numeric key throws NumberFormatException
                        // during binding.
                        if (getActivity() == null) {
                            return;
                        }

                        // Version keys are creation timestamps
                        long key = Long.parseLong(adapter.getRef(position).getKey());

                        holder.mTextViewCreateDate.setText(TimeFormatter.formatRelative(key));
                        // Example: if the parser's time is 1700 and the row key is "1700", the
                        // current marker shows; other rows use INVISIBLE, which keeps the marker's
                        // space so rows stay aligned.
                        if (parser.getTime() == key) {
                            holder.mTextViewIsCurrent.setVisibility(View.VISIBLE);
                        } else {
                            holder.mTextViewIsCurrent.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_version, parent, false);

                        return new VersionViewHolder(view);
                    }
                };

                // recyclerView is set in onCreateView, which runs before onStart attaches the
                // parser listener, so it is non-null here.
                recyclerView.setAdapter(adapter);
                adapter.startListening();

                // The previous rebuild's touch listener goes, so a tap opens one menu.
                recyclerView.removeOnItemTouchListener(itemClickListener);
                recyclerView.a(itemClickListener = new RecyclerItemClickListener(getActivity(),
                        recyclerView,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public final void onItemClick(View view, int position) {
                                // The tapped row is read again once at tap time, so the menu acts
                                // on the stored version rather than the bound model.
                                adapter.getRef(position)
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public final void onDataChange(DataSnapshot dataSnapshot) {
                                                // Without a listener, or for a version removed
                                                // before the read, no menu is shown.
                                                if (listener == null || dataSnapshot.getValue() == null) {
                                                    return;
                                                }

                                                ParserData version = dataSnapshot.getValue(ParserData.class);
                                                version.initKey(dataSnapshot);

                                                bb popupMenu = new bb(getActivity(), view);
                                                android.support.v7.view.g menuInflater = new android.support.v7.view.g(popupMenu.a_4);
                                                menuInflater.inflate(R.menu.menu_version_item, popupMenu.b);
                                                // The menu handler keeps this fragment and reads
                                                // listener only when an item is chosen.
                                                popupMenu.d = new VersionMenuListener(VersionListFragment.this, version);
                                                popupMenu.c.a();
                                            }

                                            // A failed read shows no menu and no message.
                                            @Override
                                            public final void onCancelled(DatabaseError databaseError) {

                                            }
                                        });

                            }

                            @Override
                            public final void onLongItemClick(View view, int position) {
                            }
                        })
                );

                // A separate one-time read of the same query, used only to hide the progress
                // indicator once the first versions or an error arrive.
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public final void onDataChange(DataSnapshot dataSnapshot) {
                        notifyHostStop();
                    }

                    @Override
                    public final void onCancelled(DatabaseError databaseError) {
                        notifyHostStop();
                    }
                });
            }

            @Override
            public final void onCancelled(DatabaseError databaseError) {
                // A failed parser read hides progress and leaves any existing adapter in place.
                notifyHostStop();
            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View fragmentView = inflater.inflate(R.layout.fragment_list, container, false);

        // Reverse layout draws position 0 at the bottom, so the last version in key order sits at
        // the top.
        LinearLayoutManager layoutManager = new FixedLinearLayoutManager(getActivity());
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        recyclerView = fragmentView.findViewById(R.id.listView);
        recyclerView.setLayoutManager(layoutManager);

        return fragmentView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        notifyHostStart();

        // addValueEventListener also delivers the node's current value, so every start rebuilds
        // the adapter.
        parserRef.addValueEventListener(parserListener);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Removing the parser listener stops rebuilds while the fragment is stopped; the current
        // adapter stops too and restarts only when the next parser update rebuilds it.
        parserRef.removeEventListener(parserListener);

        if (adapter != null) {
            adapter.stopListening();
        }
    }

    public interface Listener {
        void onDeleteVersion(ParserData data);
        void onSetCurrentVersion(ParserData data);
        void onInstallVersion(ParserData data);
    }
}
