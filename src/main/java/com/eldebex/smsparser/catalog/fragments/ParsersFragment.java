/*
 * Shows a live, prefix-filtered list of parsers for one category from Firebase Realtime Database
 * and hands a tapped parser to the host. onCreate reads the category from the arguments, and
 * onCreateView builds the list and the search view. onAttach takes the host context as the
 * ParserListener. Each onStart calls applyFilter(""), which builds a query on captionLower, binds
 * a FirebaseRecyclerAdapter to it, installs a tap handler and clears the loading indicator once
 * the query answers; onStop stops the adapter listening.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.common.core.base.ActivityCloseListener;
import app.catalog.common.core.base.BaseFragment;
import app.catalog.common.core.list.ParserViewHolder;
import app.catalog.common.core.list.RecyclerItemClickListener;
import app.catalog.common.core.model.Category;
import app.catalog.common.core.model.Parser2;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.domain.FixedLinearLayoutManager;

public class ParsersFragment extends BaseFragment {
    public Category category;
    public RecyclerView recyclerView;
    public FirebaseRecyclerAdapter<Parser2, ParserViewHolder> adapter;
    public ParserListener listener;
    private RecyclerItemClickListener itemClickListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; without one getArguments()
        // returns null and this line throws.
        category = getArguments().getParcelable("com.eldebex.smsparser.catalog.fragments.extra.CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_list_filter,
                container, false);
        RecyclerView.LayoutManager layoutManager = new FixedLinearLayoutManager(getContext());

        recyclerView = rootView.findViewById(R.id.listView);
        recyclerView.setLayoutManager(layoutManager);

        final SearchView searchView = rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnCloseListener(new ActivityCloseListener(this));
        return rootView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ParserListener, otherwise this cast throws ClassCastException
        // when the fragment attaches.
        listener = (ParserListener) getContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    @Override
    public void onStart() {
        super.onStart();

        applyFilter("");
    }

    public final void applyFilter(String filter)
    {
        String startFilter = filter.toLowerCase();
        // upper bound so that every caption starting with the filter is matched
        String endFilter = startFilter + "\uf8ff";

        // Paired with the stopLoading calls in the query listener at the end of this method.
        startLoading();

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        Query query = ref.child(b.d.a.c.a.C(category)).orderByChild("captionLower").startAt(startFilter).endAt(endFilter);
        FirebaseRecyclerOptions<Parser2> options = new FirebaseRecyclerOptions.Builder<Parser2>()
                .setQuery(query, Parser2.class)
                .build();
        adapter = new FirebaseRecyclerAdapter<Parser2, ParserViewHolder>(options) {
            public ParserViewHolder inflateItemView(ViewGroup parent) {

                View layoutView = LayoutInflater.from(getContext())
                        .inflate(R.layout.list_item_parser, parent, false);

                return new ParserViewHolder(layoutView);
            }

            public void bindViewHolder(ParserViewHolder holder, Parser2 model) {
                // getContext() is null once the fragment is detached, and then the row is left
                // unbound.
                if(getContext() == null)
                    return;

                holder.captionView.setText(model.getCaption());
                holder.userNameView.setText(model.getUserName());
                holder.descriptionView.setText(model.getDescription());
                // Minute resolution, so a time about 90 seconds in the past reads as one minute
                // ago.
                holder.timeView.setText(DateUtils.getRelativeTimeSpanString(model.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString());

                String rate = String.valueOf(model.getRate());
                // Only positive rates get an explicit sign: 3 shows "+3", while 0 and -2 show
                // unchanged.
                if(model.getRate() > 0)
                    holder.rateView.setText("+" + rate);
                else
                    holder.rateView.setText(rate);
            }

            // The adapter's two required callbacks only delegate to the helpers above.
            @Override
            public void onBindViewHolder(ParserViewHolder holder, int position, Parser2 model) {
                bindViewHolder(holder, model);
            }

            @Override
            public ParserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return inflateItemView(parent);
            }
        };

        // The adapter is attached before it starts listening, so rows arrive into a list that
        // already shows them.
        recyclerView.setAdapter(adapter);
        adapter.startListening();

        // The previous start's touch listener goes, so a tap selects once.
        recyclerView.removeOnItemTouchListener(itemClickListener);
        recyclerView.addOnItemTouchListener(itemClickListener = new RecyclerItemClickListener(getContext(), recyclerView ,new RecyclerItemClickListener.ItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
                // The tap looks up the reference of the row at that position and attaches a
                // listener to it, so the host receives the snapshot's data rather than the model
                // bound to the row.
                adapter.getRef(position).b(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The listener is cleared in onDetach, so a selection arriving after
                        // detach is dropped, as is a parser removed before the read.
                        if(listener != null && dataSnapshot.getValue() != null)
                        {
                            Parser2 parser = dataSnapshot.getValue(Parser2.class);
                            // getValue maps only the node's fields, so the snapshot is passed on
                            // for the parser to take its key.
                            parser.initKey(dataSnapshot);

                            listener.onParserSelected(parser);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override public void onItemLongClick(View view, int position) {
                // do nothing
            }
        }));

        // Whether data arrives or the read is cancelled, the loading indicator is cleared, so a
        // failed query does not leave it showing.
        query.b(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                stopLoading();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                stopLoading();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // adapter is always set by applyFilter in onStart, so it is non-null when the fragment
        // stops.
        adapter.stopListening();
    }

    /**
     * Implemented by the host activity and reached only while the fragment is attached.
     */
    public interface ParserListener {
        void onParserSelected(Parser2 parser);
    }
}
