package com.eldebex.smsparser.catalog.fragments;

import android.content.DialogInterface;

/**
 * Notifies the host and runs the delete task when the user confirms the delete.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final ButtonClickListener owner;

	DeleteConfirmListener(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// notifyHostStop is called from DeleteTaskCallback for both outcomes.
		owner.fragment.notifyHostStart();
		owner.fragment.deleteTask = new ParserDetailFragment.DeleteParserTask(new DeleteTaskCallback(owner));
		// Order [category, parser] must match the casts in DeleteParserTask.
		owner.fragment.deleteTask.execute(owner.fragment.category, owner.fragment.parser);
	}
}
