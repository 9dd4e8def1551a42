/*
 * Ends an export by calling notifyHostStop; it runs after the service callback has issued the
 * writes, not after ExportValueListener stores the version.
 */
package com.eldebex.smsparser.catalog.fragments;

/**
 * Notifies the host when the export task completes.
 */
final class ExportTaskCallback implements ParserDetailFragment.TaskCallback {

	final ButtonClickListener owner;

	ExportTaskCallback(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onExported() {
		owner.fragment.notifyHostStop();
	}

	@Override
	public void onImported(boolean result) {

	}

	@Override
	public void onDeleted(boolean result) {

	}
}
