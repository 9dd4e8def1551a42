/*
 * Writes an edited description to the description child of the current parser's node with a single
 * setValue; unlike the caption, no lower-case copy is kept.
 */
package com.eldebex.smsparser.catalog.fragments;

import com.eldebex.smsparser.catalog.dialogs.TextDialog;

/**
 * Saves the description edited in TextDialog.
 */
final class DescriptionEditListener implements TextDialog.OnTextSavedListener {

	private final ButtonClickListener owner;

	DescriptionEditListener(ButtonClickListener owner) {
		this.owner = owner;
	}


	@Override
	public void onSaved(String value) {
		owner.fragment.database.child(String.format("%s/%s/%s/%s", "parsers",
				owner.fragment.category.getKey(), owner.fragment.parser.getKey(), "description")).setValue(value);
	}
}
