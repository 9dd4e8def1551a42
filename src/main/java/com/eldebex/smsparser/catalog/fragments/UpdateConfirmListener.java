/*
 * Runs when the user confirms installing a version. It calls notifyHostStart and stores a new
 * ImportVersionTask on the fragment for cancellation in onDestroy. The task imports the chosen
 * ParserData against the fragment's current parser, and VersionImportCallback makes the matching
 * notifyHostStop.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.DialogInterface;

import com.eldebex.smsparser.catalog.models.ParserData;

/**
 * Launches ImportVersionTask after obtaining confirmation from the user.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private final VersionActionListener owner;
	private final ParserData version;

	UpdateConfirmListener(VersionActionListener owner, ParserData version) {
		this.owner = owner;
		this.version = version;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		owner.fragment.notifyHostStart();
		owner.fragment.importTask = new ParserDetailFragment.ImportVersionTask(new VersionImportCallback(owner), owner.fragment.parser);
		owner.fragment.importTask.execute(version);
	}
}
