/*
 * Lists the parsers of one category in a RecyclerView that FirebaseUI keeps live, filtered by
 * caption prefix from a SearchView. Each search builds a new query, adapter and item touch
 * listener, replacing the earlier ones. It shows the host's loading state until one read of the
 * query returns. A tapped row's parser is read again by reference and passed to the activity.
 * onStart runs an empty search to show the whole category, and onStop stops the adapter.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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
import com.eldebex.smsparser.catalog.adapters.ParserViewHolder;
import com.eldebex.smsparser.catalog.adapters.RecyclerItemClickListener;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.domain.FixedLinearLayoutManager;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.domain.TimeFormatter;

public final class ParserListFragment2 extends BaseFragment {
    public interface ParserSelectionListener {
        void onParserSelected(Parser2 parser);
    }

    private ParserSelectionListener listener;
    private FirebaseRecyclerAdapter<Parser2, ParserViewHolder> adapter;
    private RecyclerView recyclerView;
    private RecyclerItemClickListener itemClickListener;
    private Category category;

    public static ParserListFragment2 newInstance(Category category) {
        ParserListFragment2 fragment = new ParserListFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.eldebex.smsparser.catalog.fragments.extra.CATEGORY", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    final void search(final String searchText) {
        String scope = searchText.toLowerCase();
        notifyHostStart();
        // Prefix match on the lowercased caption
        final Query query = FirebaseDatabase.getInstance().getReference().child(DatabasePaths.parserPath(category)).
                orderByChild("captionLower").
                        startAt(scope).
                        endAt(scope + "\uf8ff");
        // Each child of the query is mapped to a Parser2 for binding.
        FirebaseRecyclerOptions<Parser2> options =
                new FirebaseRecyclerOptions.Builder<Parser2>()
                        .setQuery(query, Parser2.class)
                        .build();
        // The previous search's adapter stops listening before it is replaced.
        if (adapter != null) {
            adapter.stopListening();
        }
        adapter = new FirebaseRecyclerAdapter<Parser2, ParserViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ParserViewHolder holder, int position, Parser2 parser2) {
                // Binding is skipped once the fragment has lost its activity.
                if (getActivity() == null) {
                    return;
                }
                holder.mTextViewCaption.setText(parser2.getCaption());
                holder.mTextViewUserName.setText(parser2.getUserName());
                holder.mTextViewDescription.setText(parser2.getDescription());
                holder.mTextViewDate.setText(TimeFormatter.formatRelative(parser2.getTime()));
                String rate = String.valueOf(parser2.getRate());
                // A positive rate gets a leading plus, as on the detail screen.
                if (parser2.getRate() > 0)
                    holder.mTextViewRate.setText("+" + rate);
                else
                    holder.mTextViewRate.setText(rate);
            }

            @Override
            public ParserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_parser, viewGroup, false);
                return new ParserViewHolder(v);
            }
        };
        // The new adapter starts listening right after it is attached, because the old one has
        // already stopped.
        recyclerView.setAdapter(adapter);
        adapter.startListening();
        // The previous search's touch listener goes too, so a tap selects once.
        recyclerView.removeOnItemTouchListener(itemClickListener);
        recyclerView.a(itemClickListener = new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's reference is read again on tap, so the selected parser carries current
                // data and its key.
                DatabaseReference parserReference = adapter.getRef(position);
                parserReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A parser removed before the read is not selected.
                        if (listener != null && dataSnapshot.getValue() != null) {
                            Parser2 parser2 = dataSnapshot.getValue(Parser2.class);
                            parser2.initKey(dataSnapshot);
                            listener.onParserSelected(parser2);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        // This single read ends the loading state begun at the top of search once results or an
        // error arrive.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                notifyHostStop();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                notifyHostStop();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement ParserSelectionListener, this cast throws
        // ClassCastException.
        listener = (ParserSelectionListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getParcelable("com.eldebex.smsparser.catalog.fragments.extra.CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_list_filter, container, false);
        FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(getActivity());
        recyclerView = view.findViewById(R.id.listView);
        recyclerView.setLayoutManager(layoutManager);
        SearchView searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean a(String query) {
                search(query);
                return false;
            }
        });
        searchView.setOnCloseListener(new ClearSearchListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a row read finishing after destruction selects nothing.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty search lists the whole category. It runs on every start because onStop stops
        // the adapter.
        search("");
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}
