/*
 * Lists the signed-in user's parsers for a category chosen in a spinner and lets the user add a
 * new one. onStart fills the spinner from the catalog loader's categories and calls loadParsers,
 * which rebinds a FirebaseUI adapter and a tap handler to a query on that category. A tap rereads
 * the parser and hands it to the host activity through ParserSelectionListener. The add menu opens
 * AddParserDialog, whose save starts ExportParserTask, and notifyHostStart/notifyHostStop bracket
 * each load and export. onStop stops the adapter, and the next onStart rebuilds it.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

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
import com.eldebex.smsparser.catalog.dialogs.AddParserDialog;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.FixedLinearLayoutManager;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.domain.TimeFormatter;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ParserListFragment extends BaseFragment
{
    /**
     * Host activity, cast in onAttach; it is null after onDetach, which blocks delivery of
     * selections.
     */
    private ParserSelectionListener listener;

    /**
     * Package-visible so ExportDialogCallback can store the running task; cancelled in onDestroy.
     */
    ExportParserTask exportTask;

    private Spinner categorySpinner;
    private RecyclerView recyclerView;
    Category selectedCategory;

    private FirebaseRecyclerAdapter<Parser2, ParserViewHolder> adapter;
    /**
     * Kept so the next loadParsers call can remove it before adding its replacement.
     */
    private RecyclerItemClickListener itemClickListener;

    public static ParserListFragment newInstance()
    {
        return new ParserListFragment();
    }

    /**
     * Loads the current user's parsers of the selected category
     */
    final void loadParsers()
    {
        // Paired with the single-value read on parserQuery at the end, which calls notifyHostStop
        // once the first result or a cancellation arrives.
        notifyHostStart();

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // Matches only entries whose userId equals the current user's key, under the selected
        // category's parser path; the catalog loader's user must be set or getKey throws.
        final Query parserQuery = ref
                .child(DatabasePaths.parserPath(this.selectedCategory))
                .orderByChild("userId")
                .equalTo(App.getCatalogLoader().user.getKey());

        FirebaseRecyclerOptions<Parser2> options = new FirebaseRecyclerOptions.Builder<Parser2>()
                .setQuery(parserQuery, Parser2.class)
                .build();

        // Each call builds a fresh adapter bound to the current query, so switching category
        // replaces the list contents; the previous adapter stops listening first.
        if (adapter != null)
        {
            adapter.stopListening();
        }
        adapter = new FirebaseRecyclerAdapter<Parser2, ParserViewHolder>(options)
        {
            @Override
            protected void onBindViewHolder(ParserViewHolder parserViewHolder, int position, Parser2 parser)
            {
                // Skip binding when no longer attached to an activity
                if (ParserListFragment.this.getActivity() == null)return;

                parserViewHolder.mTextViewCaption.setText(parser.getCaption());
                parserViewHolder.mTextViewUserName.setText(parser.getUserName());
                parserViewHolder.mTextViewDescription.setText(parser.getDescription());
                parserViewHolder.mTextViewDate.setText(TimeFormatter.formatRelative(parser.getTime()));

                // Positive rates get a plus sign: 3 shows as "+3", while 0 and -2 show as "0" and
                // "-2".
                String rate = String.valueOf(parser.getRate());
                if (parser.getRate() > 0)
                {
                    parserViewHolder.mTextViewRate.setText("+" + rate);
                } else
                {
                    parserViewHolder.mTextViewRate.setText(rate);
                }
            }

            @Override
            public ParserViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_parser, parent, false);
                return new ParserViewHolder(view);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.startListening();

        // The previous touch listener goes too, so a tap selects once.
        recyclerView.removeOnItemTouchListener(itemClickListener);
        recyclerView.addOnItemTouchListener(itemClickListener = new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Rereads the row through its database reference instead of using the bound model,
                // and initKey receives the snapshot before the parser is passed on.
                final DatabaseReference ref = adapter.getRef(position);
                ref.addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(DataSnapshot snapshot)
                    {
                        // listener is null after onDetach, so a reply that arrives late is
                        // dropped, as is a parser removed before the read.
                        if (ParserListFragment.this.listener != null && snapshot.getValue() != null)
                        {
                            Parser2 parser = snapshot.getValue(Parser2.class);
                            parser.initKey(snapshot);
                            ParserListFragment.this.listener.onParserSelected(selectedCategory, parser);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError)
                    {

                    }
                });
            }

            @Override
            public void onLongItemClick(View view, int position)
            {

            }
        }));

        // Fires once, after the query's first data or failure, and ends the progress started
        // above; the adapter keeps its own listener.
        parserQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ParserListFragment.this.notifyHostStop();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ParserListFragment.this.notifyHostStop();
            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Throws ClassCastException if the host activity does not implement
        // ParserSelectionListener.
        this.listener = (ParserSelectionListener) this.getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_add, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Needed for onCreateOptionsMenu to be called so the add item appears.
        this.setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_parsers, container, false);

        this.categorySpinner = view.findViewById(R.id.spinnerCategories);

        FixedLinearLayoutManager manager = new FixedLinearLayoutManager(this.getActivity());

        this.recyclerView = view.findViewById(R.id.listView);
        this.recyclerView.setLayoutManager(manager);

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (this.exportTask != null)
        {
            // A cancelled AsyncTask skips onPostExecute, so its notifyHostStop runnable does not
            // run.
            this.exportTask.cancel(true);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_add:
                User user = App.getCatalogLoader().user;
                // The new entry gets a random UUID key plus the current user's name and key; the
                // two null fields start empty.
                final Parser2 parser = new Parser2(UUID.randomUUID().toString(), null, null, user.getName(), user.getKey());
                final AddParserDialog dialog = AddParserDialog.newInstance(parser, App.getCatalogLoader().parsers, App.getCatalogLoader().categories);
                // The dialog's save goes through ExportDialogCallback, which starts the export
                // task on this fragment.
                dialog.listener = new ExportDialogCallback(this);
                dialog.show(ParserListFragment.this.getChildFragmentManager(), "dialog");

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Captions are added in the same order as categories, so a spinner position indexes
        // categories directly in onItemSelected.
        List<String> categoryNames = new ArrayList<>();

        for (Category category : App.getCatalogLoader().categories)
        {
            categoryNames.add(category.getCaption());
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(), R.layout.spinner_item, R.id.textViewValue, categoryNames);

        this.categorySpinner.setAdapter(adapter);
        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                ParserListFragment.this.selectedCategory = App.getCatalogLoader().categories.get(position);
                loadParsers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // Loads the first category at once; categories must not be empty, or get(0) throws. If the
        // spinner also reports its initial selection, loadParsers runs again and replaces the
        // adapter.
        this.selectedCategory = App.getCatalogLoader().categories.get(0);

        loadParsers();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The adapter is set by the loadParsers call in onStart, so it exists by onStop; listening
        // resumes when the next onStart builds a new one.
        this.adapter.stopListening();
    }

    /**
     * Runs an export off the main thread. doInBackground hands an ExtensionExportListener to the
     * parser manager and blocks until its onConnected opens the ConditionVariable, then
     * onPostExecute runs onFinished on the main thread.
     */
    static final class ExportParserTask extends AsyncTask<Parcelable[], Void, Void>
    {
        private Runnable onFinished;

        ExportParserTask(Runnable onFinished)
        {
            this.onFinished = onFinished;
        }

        @Override
        protected Void doInBackground(Parcelable[]... bundles)
        {
            // Only the first array passed to execute is used; it holds Parser2, Parser and
            // Category in that order.
            Parcelable[] params = bundles[0];
            final ConditionVariable done = new ConditionVariable();

            App.getParserManager().callService(new ExtensionExportListener(this, params, done));

            // Waits without a timeout, so if onConnected is never called this thread stays
            // blocked.
            done.block();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // onFinished may be null; ExportDialogCallback passes a runnable that calls
            // notifyHostStop.
            if (this.onFinished != null)
            {
                this.onFinished.run();
            }
        }
    }

    /**
     * Callback interface that activity should implement
     */
    public interface ParserSelectionListener
    {
        /**
         * Receives the category selected at tap time and a parser that initKey has filled from the
         * fresh snapshot.
         */
        void onParserSelected(Category category, Parser2 parser);
    }
}
