/*
 * Displays one catalog parser, identified by a category and a parser id passed as arguments, and
 * keeps it in sync with the parser's node in Firebase. onCreate resolves that reference, onStart
 * attaches parserListener and onStop detaches it. Every snapshot replaces the parser field,
 * refreshes the caption, description and rate, and rebuilds the versions and comments tabs. The
 * helper listeners read the package-visible fields, start the export, import and delete tasks, and
 * store those tasks here so that onDestroy can cancel any still running.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.adapters.FragmentTabAdapter;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.ParserData;

import java.util.ArrayList;

/**
 * Shows a single catalog parser with its versions and comments.
 */
public final class ParserDetailFragment extends BaseFragment {
	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String KEY_CATALOG = "com.eldebex.smsparser.catalog.extra.CATALOG";
	private static final String KEY_PARSER = "com.eldebex.smsparser.catalog.extra.PARSER_ID";

	private TextView captionView;
	private TextView descriptionView;
	private TextView rateView;

	private ViewPager viewPager;

	Category category;
	/**
	 * Null until the first snapshot arrives, then replaced by each later one.
	 */
	Parser2 parser;

	/**
	 * Each start of a task replaces the previous reference held here.
	 */
	ExportParserTask exportTask;
	ImportVersionTask importTask;
	DeleteParserTask deleteTask;

	DatabaseReference database;
	private DatabaseReference parserRef;
	private ValueEventListener parserListener = new ValueEventListener() {
		@Override
		public void onDataChange(DataSnapshot dataSnapshot) {
			// The field is overwritten before the null checks, so a snapshot without data leaves
			// parser null.
			parser = dataSnapshot.getValue(Parser2.class);

			if (dataSnapshot == null || parser == null) return;
			// Updates are dropped once the fragment has no activity, because getResources below
			// needs one.
			if (getActivity() == null) return;

			// This runs before the parser reaches the tabs and listeners, which build database
			// paths from parser.getKey().
			parser.initKey(dataSnapshot);
			captionView.setText(parser.getCaption());
			descriptionView.setText(parser.getDescription());

			// Positive rates get a plus sign: 3 shows "+3", 0 shows "0", and -2 keeps its own
			// minus as "-2".
			String rate = String.valueOf(parser.getRate());
			if (parser.getRate() > 0) {
				rateView.setText("+" + rate);
			} else {
				rateView.setText(rate);
			}

			// Titles and fragments are matched by index: tab 0 is versions and tab 1 is comments.
			ArrayList<String> titles = new ArrayList<>();
			titles.add(getResources().getString(R.string.versions));
			titles.add(getResources().getString(R.string.comments));

			ArrayList<Fragment> fragments = new ArrayList<>();
			VersionListFragment versionsFragment = new VersionListFragment();
			Bundle versionsArgs = new Bundle();
			versionsArgs.putParcelable("com.eldebex.smsparser.catalog.fragments.extra.CATEGORY", category);
			versionsArgs.putParcelable("com.eldebex.smsparser.catalog.fragments.extra.PARSER", parser);
			versionsFragment.setArguments(versionsArgs);
			// Version actions from the tab reach this fragment through the shared
			// VersionActionListener.
			versionsFragment.listener = versionListener;
			fragments.add(versionsFragment);
			fragments.add(CommentListFragment.newInstance(parser));

			// A new adapter is built on every data change, and the pager returns to the versions
			// tab each time.
			FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
		}

		@Override
		public void onCancelled(DatabaseError databaseError) {

		}
	};

	private View.OnClickListener clickListener = new ButtonClickListener(this);
	private VersionListFragment.Listener versionListener =
			new VersionActionListener(this);

	/**
	 * Set in onAttach and cleared in onDetach; DeleteTaskCallback calls it after a successful
	 * delete.
	 */
	DeleteListener deleteListener;

	public static ParserDetailFragment newInstance(Category category, String parserId) {
		ParserDetailFragment fragment = new ParserDetailFragment();

		Bundle args = new Bundle();
		args.putParcelable(KEY_CATALOG, category);
		args.putString(KEY_PARSER, parserId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement DeleteListener, otherwise this cast throws
		// ClassCastException.
		deleteListener = (DeleteListener) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must be non-null here, so the fragment has to be created through
		// newInstance.
		category = getArguments().getParcelable(KEY_CATALOG);
		String parserId = getArguments().getString(KEY_PARSER);

		database = FirebaseDatabase.getInstance().getReference();
		parserRef = database.child(DatabasePaths.parserChildPath(category, parserId));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		View view = inflater.inflate(R.layout.fragment_my_parser, container, false);

		captionView = view.findViewById(R.id.textViewCaption);
		descriptionView = view.findViewById(R.id.textViewDescription);
		rateView = view.findViewById(R.id.textViewRate);

		viewPager = view.findViewById(R.id.viewPager);

		// All four buttons share clickListener, which tells them apart by view id.
		View button = view.findViewById(R.id.buttonUpdate);
		button.setOnClickListener(clickListener);

		button = view.findViewById(R.id.buttonDelete);
		button.setOnClickListener(clickListener);

		button = view.findViewById(R.id.buttonEditCaption);
		button.setOnClickListener(clickListener);

		button = view.findViewById(R.id.buttonEditDescription);
		button.setOnClickListener(clickListener);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops onPostExecute, and with it the callbacks' toasts and fragment access,
		// from running after destruction; AsyncTask calls onCancelled instead.
		if (exportTask != null) {
			exportTask.cancel(true);
		}

		if (importTask != null) {
			importTask.cancel(true);
		}

		if (deleteTask != null) {
			deleteTask.cancel(true);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		deleteListener = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		notifyHostStart();
		// addValueEventListener delivers the current data at once, so the first callback fills the
		// screen; updates arrive only between onStart and onStop.
		parserRef.addValueEventListener(parserListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		parserRef.removeEventListener(parserListener);
	}

	/**
	 * Shared by the three tasks; each implementation handles its own task's method and leaves the
	 * others empty.
	 */
	interface TaskCallback {
		void onExported();
		void onImported(boolean result);
		void onDeleted(boolean result);
	}

	static final class ExportParserTask extends AsyncTask<Parcelable, Void, Void> {

		private TaskCallback listener;

		ExportParserTask(TaskCallback listener) {
			this.listener = listener;
		}

		@Override
		protected Void doInBackground(final Parcelable... args) {
			// The service answers through a callback, so the background thread waits on done until
			// ExportConnectedListener opens it, which it does even when the export fails.
			final ConditionVariable done = new ConditionVariable();
			App.getParserManager().callService(new ExportConnectedListener(this, args, done));
			done.block();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (listener != null) {
				listener.onExported();
			}
		}
	}

	/**
	 * Imports the first ParserData param into the extension service, using the version field for
	 * the external id and time, and returns whether the service accepted it.
	 */
	static final class ImportVersionTask extends AsyncTask<ParserData, Void, Boolean> {

		private TaskCallback listener;

		ImportVersionTask(TaskCallback listener, Parser2 version) {
			this.listener = listener;
			this.version = version;
		}

		Parser2 version;

		@Override
		protected Boolean doInBackground(final ParserData... versions) {
			return importParser(versions);
		}


		private Boolean importParser(final ParserData... versions) {
			// The array carries the callback's result back to this thread; it stays false if
			// callService or the callback throws.
			final boolean[] result = {false};
			try {
				final ConditionVariable done = new ConditionVariable();
				App.getParserManager().callService(new ImportConnectedListener(this, versions, result, done));
				done.block();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result[0];
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (listener != null) {
				listener.onImported(result);
			}
		}
	}

	/**
	 * Params are [Category, Parser2], the order DeleteConfirmListener passes.
	 */
	static final class DeleteParserTask extends AsyncTask<Parcelable, Void, Boolean> {

		private TaskCallback listener;

		DeleteParserTask(TaskCallback listener) {
			this.listener = listener;
		}

		@Override
		protected Boolean doInBackground(Parcelable... args) {
			// Removes the parser node, the user's versions, the comments and the rates entry.
			// These calls return before the server confirms them, and the task reports true once
			// they have been issued.
			DatabaseReference db = FirebaseDatabase.getInstance().getReference();
			Category category = (Category) args[0];
			Parser2 parser = (Parser2) args[1];
			db.child(DatabasePaths.parserChildPath(category, parser.getKey())).removeValue();
			db.child(DatabasePaths.userVersionPath(parser)).removeValue();
			db.child(DatabasePaths.commentPath(parser)).removeValue();
			db.child(String.format("%s/%s", "rates", parser.getKey())).removeValue();

			return true;
		}

		@Override
		protected void onPostExecute(Boolean deleted) {
			super.onPostExecute(deleted);
			if (listener != null) {
				listener.onDeleted(deleted);
			}
		}
	}

	public interface DeleteListener {
		public void onParserDeleted();
	}
}
