/*
 * Shows one catalog parser: caption, description, author, relative date and signed rate. While the
 * fragment is started, it listens to the parser's database node and refills these fields. It also
 * reads the user's earlier vote and attaches the comment list. All install, vote and comment
 * clicks go to one ClickHandler, which works on the package-visible fields here. Installs run in
 * ParserInstallTask, which blocks a background thread until the version data has been read and the
 * extension service has imported it. The result is then reported through InstallCallback.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.ParserData;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.Rating;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.domain.TimeFormatter;

public final class ParserDetailFragment2 extends BaseFragment {
    private DatabaseReference parserRef;
    private ValueEventListener parserListener;
    /**
     * The latest parser read from the database. It is null until the first data arrives, and both
     * ClickHandler and showInstallButton depend on it.
     */
    Parser2 parser;
    private TextView captionView;
    private TextView descriptionView;
    private TextView rateView;
    private TextView dateView;
    private TextView userNameView;
    TextView installButton;
    TextView reinstallButton;
    TextView updateButton;
    ToggleButton plusButton;
    ToggleButton minusButton;
    /**
     * The current install task, kept so that onDestroy can cancel it.
     */
    ParserInstallTask installTask;

    Category category;
    DatabaseReference database;

    /**
     * One handler serves every button on this screen and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new ClickHandler(this);

    /**
     * Both values travel in the arguments bundle, so onCreate can read them back even after the
     * fragment is recreated.
     */
    public static ParserDetailFragment2 newInstance(Category category, String key) {
        ParserDetailFragment2 fragment = new ParserDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.eldebex.smsparser.catalog.extra.CATALOG", category);
        bundle.putString("com.eldebex.smsparser.catalog.extra.PARSER_ID", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getParcelable("com.eldebex.smsparser.catalog.extra.CATALOG");
        String parserId = getArguments().getString("com.eldebex.smsparser.catalog.extra.PARSER_ID");
        database = FirebaseDatabase.getInstance().getReference();
        // Only the parser's own node is watched. Votes and comments are written through the root
        // reference kept in database.
        parserRef = database.child(DatabasePaths.parserChildPath(category, parserId));
        parserListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // parser is assigned before the checks, so a missing node sets it to null. The
                // view updates below are skipped when the node is gone or the fragment has no
                // activity.
                parser = dataSnapshot.getValue(Parser2.class);
                if (dataSnapshot != null && parser != null && getActivity() != null) {
                    parser.initKey(dataSnapshot);
                    captionView.setText(parser.getCaption());
                    descriptionView.setText(parser.getDescription());
                    userNameView.setText(parser.getUserName());
                    dateView.setText(TimeFormatter.formatRelative(parser.getTime()));
                    // A positive rate gets a leading plus: 3 shows as +3, while 0 and -2 show
                    // unchanged.
                    String rate = String.valueOf(parser.getRate());
                    if (parser.getRate() > 0)
                        rateView.setText("+" + rate);
                    else
                        rateView.setText(rate);

                    showInstallButton();

                    // A single read of the user's rating sets the matching toggle. A positive
                    // rating checks plus, a negative one checks minus, and 0 or no record checks
                    // neither.
                    database.child(DatabasePaths.ratePath(App.getCatalogLoader().user, parser))
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                                        Rating rating = dataSnapshot.getValue(Rating.class);
                                        if (rating.getRate() > 0)
                                            plusButton.setChecked(true);
                                        else if (rating.getRate() < 0)
                                            minusButton.setChecked(true);
                                    }
                                    // The comment list is put into viewComments each time this
                                    // read completes, which happens after every change to the
                                    // parser node.
                                    CommentListFragment fragment = CommentListFragment.newInstance(parser);
                                    FragmentTransaction ft = new android.support.v4.app.FragmentManager(getChildFragmentManager()).a();
                                    ft.a(R.id.viewComments, fragment);
                                    ft.b();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    notifyHostStop();
                                }
                            });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                notifyHostStop();
            }
        };
    }

    /**
     * Shows Install, Reinstall or Update by what the SMS Parser app has installed; none for the
     * user's own parser.
     */
    final void showInstallButton() {
        // All three buttons are hidden first, so the checks below leave exactly one visible, or
        // none for the user's own parser.
        installButton.setVisibility(View.GONE);
        reinstallButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);

        // Own parsers cannot be installed; others show install, reinstall or update
        if (!parser.getUserId().equals(App.getCatalogLoader().user.getKey())) {
            String key = parser.getKey();
            Long time = null;
            // Finds the installed parser whose external id equals this catalog key. time stays
            // null when nothing matches.
            for (Parser installed : App.getCatalogLoader().parsers) {
                if (installed.getIdExternal() != null && installed.getIdExternal().equals(key)) {
                    time = installed.getTime();
                    break;
                }
            }
            // Example: no match shows Install. An installed time equal to the catalog time shows
            // Reinstall, and any other installed time shows Update.
            if (time == null) {
                installButton.setVisibility(View.VISIBLE);
            } else if (time == parser.getTime()) {
                reinstallButton.setVisibility(View.VISIBLE);
            } else if (time != parser.getTime()) {
                updateButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        View view = inflater.inflate(R.layout.fragment_parser, container, false);
        captionView = view.findViewById(R.id.textViewCaption);
        descriptionView = view.findViewById(R.id.textViewDescription);
        rateView = view.findViewById(R.id.textViewRate);
        dateView = view.findViewById(R.id.textViewDate);
        userNameView = view.findViewById(R.id.textViewUserName);
        installButton = view.findViewById(R.id.buttonInstall);
        reinstallButton = view.findViewById(R.id.buttonReinstall);
        updateButton = view.findViewById(R.id.buttonUpdate);
        installButton.setOnClickListener(clickListener);
        reinstallButton.setOnClickListener(clickListener);
        updateButton.setOnClickListener(clickListener);

        plusButton = view.findViewById(R.id.buttonPlus);
        minusButton = view.findViewById(R.id.buttonMinus);
        plusButton.setOnClickListener(clickListener);
        minusButton.setOnClickListener(clickListener);
        view.findViewById(R.id.buttonAddComment).setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AsyncTask skips onPostExecute for a cancelled task, so InstallCallback is not called
        // after the fragment is destroyed.
        if (installTask != null)
            installTask.cancel(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        notifyHostStart();
        // The listener is added in onStart and removed in onStop. This keeps it active only while
        // the fragment is started, and it is never registered twice.
        parserRef.addValueEventListener(parserListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        parserRef.removeEventListener(parserListener);
    }

    /**
     * Called from onPostExecute, so implementations run on the main thread.
     */
    interface InstallCallback {
        void onInstallFinished(boolean success);
    }

    /**
     * Downloads one parser version from the database and imports it through the extension service
     * on a background thread. It returns whether the import succeeded.
     */
    static final class ParserInstallTask extends AsyncTask<Parser2, Void, Boolean> {
        private InstallCallback callback;
        Parser2 parser;

        ParserInstallTask(InstallCallback callback, Parser2 parser) {
            this.callback = callback;
            this.parser = parser;
        }

        @Override
        protected Boolean doInBackground(Parser2... parsers) {
            // An array, so that the anonymous listener and ImportParserListener can set the value
            // this method returns.
            final boolean[] success = {false};
            try {
                final ConditionVariable done = new ConditionVariable();
                final Parser2 toInstall = parsers[0];
                DatabaseReference database = FirebaseDatabase.getInstance().getReference();
                // Example: user id u, key k and time 100 give versions/u/k/100, so each time of a
                // parser has its own node.
                final String path = String.format("%s/%s/%s/%s",
                        "versions",
                        toInstall.getUserId(),
                        toInstall.getKey(),
                        toInstall.getTime());
                DatabaseReference versionRef = database.child(path);
                // The database delivers this callback on the main thread. The background thread
                // meanwhile waits on done, which the success or failure path opens.
                versionRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ParserData parserData = dataSnapshot.getValue(ParserData.class);
                        App.getParserManager().callService(new ImportParserListener(ParserInstallTask.this, parserData, success, done));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read releases the wait with success still false.
                        done.open();
                    }
                });
                // Wait until the extension service has finished the import, or the version read
                // has failed
                done.block();
            } catch (Exception e) {
                // Any exception, including one from the wait, returns whatever success[0] holds at
                // that point.
                e.printStackTrace();
            }
            return success[0];
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // With a null callback, the result is dropped.
            if (callback != null)
                callback.onInstallFinished(success);
        }
    }
}
