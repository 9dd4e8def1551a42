/*
 * Handles the end of DeleteParserTask on the main thread. It calls notifyHostStop to match
 * DeleteConfirmListener's notifyHostStart, shows a toast for the outcome and, on success, tells
 * the host activity.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.widget.Toast;

import com.eldebex.smsparser.catalog.R;

/**
 * Reports the result of the delete task and notifies the host after a successful delete.
 */
final class DeleteTaskCallback implements ParserDetailFragment.TaskCallback {

	final ButtonClickListener owner;

	DeleteTaskCallback(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onExported() {

	}

	@Override
	public void onImported(boolean result) {

	}

	@Override
	public void onDeleted(boolean result) {
		owner.fragment.notifyHostStop();
		if (result) {
			Toast.makeText(owner.fragment.getContext(), R.string.parser_deleted, Toast.LENGTH_SHORT).show();
			// deleteListener is null once the fragment has detached, so the host is told only
			// while the fragment is attached.
			if (owner.fragment.deleteListener != null) {
				owner.fragment.deleteListener.onParserDeleted();
			}
		} else {
			Toast.makeText(owner.fragment.getContext(), R.string.parser_not_deleted, Toast.LENGTH_SHORT).show();
		}
	}
}
