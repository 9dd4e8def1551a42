/*
 * Watches a parser's time node after an export and writes the exported ParserData under the user's
 * versions, keyed by the time value it reads, then detaches itself.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.AsyncTask;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.ParserData;

/**
 * Stores the exported version data once the parser's time node reports its second value, then
 * stops listening.
 */
final class ExportValueListener implements ValueEventListener {
	final AsyncTask<?, ?, ?> task;
	final int[] counter;
	final DatabaseReference reference;
	final Parser2 parser;
	final ParserData data;

	ExportValueListener(AsyncTask<?, ?, ?> task, int[] counter, DatabaseReference reference, Parser2 parser, ParserData data) {
		this.task = task;
		this.counter = counter;
		this.reference = reference;
		this.parser = parser;
		this.data = data;
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		// Only the call made while the counter is 1, the second event, can write. The first event
		// is skipped and raises the counter to 1. On the second event, a value of 12345 stores the
		// data at the version path for key "12345" and removes this listener.
		if (dataSnapshot.getValue() != null && counter[0] == 1) {
			Long time = (Long) dataSnapshot.getValue();
			reference.child(DatabasePaths.versionPath(App.getCatalogLoader().user, parser.getKey(), time.toString())).setValue(data);
			dataSnapshot.getRef().removeEventListener(this);
		}
		counter[0]++;
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {

	}
}
