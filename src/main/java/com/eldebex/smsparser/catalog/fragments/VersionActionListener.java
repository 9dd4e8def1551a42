/*
 * Carries out the versions tab's actions for ParserDetailFragment. A version's key is the time
 * value it was exported under, and ExportConnectedListener stores that same timestamp at the
 * parser's time path.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.widget.Toast;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.models.ParserData;

/**
 * Handles actions on parser versions.
 */
final class VersionActionListener implements VersionListFragment.Listener {

	final ParserDetailFragment fragment;

	VersionActionListener(ParserDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDeleteVersion(ParserData versionData) {
		// Version keys must be numeric; Long.parseLong throws NumberFormatException otherwise.
		Long time = Long.parseLong(versionData.getKey());
		// The version whose time equals the parser's current time is not removed; the user gets a
		// toast instead.
		if (fragment.parser.getTime() != time) {
			fragment.database.child(DatabasePaths.versionPath(App.getCatalogLoader().user, fragment.parser.getKey(), time.toString())).removeValue();
		} else {
			Toast.makeText(fragment.getActivity(), R.string.delete_current_version, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSetCurrentVersion(ParserData versionData) {
		Long time = Long.parseLong(versionData.getKey());
		// Making a version current writes its time into the parser's time node, which
		// parserListener then reloads with the parser.
		fragment.database.child(DatabasePaths.parserTimePath(fragment.category, fragment.parser.getKey())).setValue(time);
	}

	@Override
	public void onInstallVersion(ParserData versionData) {
		android.support.v7.app.b.a builder = new android.support.v7.app.b.a(fragment.getActivity());
		builder.b();
		builder.a();
		builder.a(R.string.parser_update_info);
		builder.a(new UpdateConfirmListener(this, versionData));
		builder.b(NoopClickListener.instance);
		builder.c().show();
	}

}
