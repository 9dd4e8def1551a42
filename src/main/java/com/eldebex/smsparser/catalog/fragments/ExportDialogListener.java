/*
 * Turns a parser saved in AddParserDialog into an export. It calls notifyHostStart and stores the
 * new ExportParserTask on the fragment so that onDestroy can cancel it. It then runs the task with
 * the parser, the API parser and the category, in the order ExportConnectedListener unpacks them.
 */
package com.eldebex.smsparser.catalog.fragments;

import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.dialogs.AddParserDialog;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;

/**
 * Starts the export task when a parser is saved in AddParserDialog.
 */
final class ExportDialogListener implements AddParserDialog.OnParserSavedListener {

	private final ButtonClickListener owner;

	ExportDialogListener(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSaved(Parser2 parser, Parser apiParser, Category category) {
		owner.fragment.notifyHostStart();
		owner.fragment.exportTask = new ParserDetailFragment.ExportParserTask(new ExportTaskCallback(owner));
		owner.fragment.exportTask.execute(parser, apiParser, category);
	}
}
