/*
 * Finishes an import on the main thread. It calls notifyHostStop to match UpdateConfirmListener's
 * notifyHostStart and shows a toast saying whether the service accepted the version; the export
 * and delete callbacks are left empty.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.widget.Toast;

import com.eldebex.smsparser.catalog.R;

/**
 * Reports the result of importing a parser version.
 */
final class VersionImportCallback implements ParserDetailFragment.TaskCallback {

	final VersionActionListener owner;

	VersionImportCallback(VersionActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onExported() {

	}

	@Override
	public void onImported(boolean result) {
		owner.fragment.notifyHostStop();
		if (result) {
			Toast.makeText(owner.fragment.getContext(), R.string.parser_added, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.fragment.getContext(), R.string.parser_not_added, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDeleted(boolean result) {

	}
}
