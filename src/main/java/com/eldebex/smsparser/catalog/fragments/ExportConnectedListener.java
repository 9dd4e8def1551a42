/*
 * Runs once the extension service connects during ExportParserTask. It asks the service to export
 * the chosen parser, saves the catalog parser record and a server timestamp under the category,
 * and then attaches ExportValueListener to that timestamp, so the exported JSON is stored as a
 * version keyed by the time. The ConditionVariable is opened in finally, which releases the
 * background thread blocked in doInBackground even when a step throws.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.ConditionVariable;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.eldebex.smsparser.api.IExtensionService;
import com.eldebex.smsparser.api.data.SmsParserManager;
import com.eldebex.smsparser.api.models.ExternalParserData;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.ParserData;

/**
 * Handles parser manager service connection for ExportParserTask.
 */
 final class ExportConnectedListener implements SmsParserManager.ExtensionConnectedListener {
	private final ParserDetailFragment.ExportParserTask task;
	private final Parcelable[] args;
	private final ConditionVariable done;

	ExportConnectedListener(ParserDetailFragment.ExportParserTask task, Parcelable[] args, ConditionVariable done) {
		this.task = task;
		this.args = args;
		this.done = done;
	}

	@Override
	public void onConnected(IExtensionService service) {
		try {
			// The argument order [Parser2, Parser, Category] is fixed by ExportDialogListener's
			// execute call; any other order throws ClassCastException, which the catch below
			// swallows.
			Parser2 parser = (Parser2) args[0];
			Parser apiParser = (Parser) args[1];
			Category category = (Category) args[2];
			ExternalParserData parserData = service.exportParser(apiParser.getId());

			ParserData data = new ParserData(parserData.getJson());
			DatabaseReference db = FirebaseDatabase.getInstance().getReference();

			db.child(DatabasePaths.parserChildPath(category, parser.getKey())).setValue(parser);
			db.child(DatabasePaths.parserTimePath(category, parser.getKey())).setValue(ServerValue.TIMESTAMP);

			// A one-element array lets ExportValueListener count its callbacks across invocations;
			// each export gets a fresh counter starting at 0.
			final int[] counter = {0};
			db.child(DatabasePaths.parserTimePath(category, parser.getKey()))
					.addValueEventListener(new ExportValueListener(task, counter, db, parser, data));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			done.open();
		}
	}
}
