/*
 * Writes an edited caption back to the database for the fragment's current parser, storing it
 * twice: as typed and lower-cased.
 */
package com.eldebex.smsparser.catalog.fragments;

import java.util.HashMap;
import java.util.Map;

import com.eldebex.smsparser.catalog.dialogs.TextDialog;

/**
 * Saves the caption edited in TextDialog, together with its lower-case form.
 */
final class CaptionEditListener implements TextDialog.OnTextSavedListener {

	private final ButtonClickListener owner;

	CaptionEditListener(ButtonClickListener owner) {
		this.owner = owner;
	}


	@Override
	public void onSaved(String value) {
		// Both paths go into one updateChildren call, so the caption and its lower-case copy are
		// written together; for example "Bank ABC" is stored with captionLower "bank abc".
		Map<String, Object> childUpdates = new HashMap<String, Object>();
		// Path shape: parsers/<category key>/<parser key>/caption.
		childUpdates.put(String.format("%s/%s/%s/%s", "parsers",
				owner.fragment.category.getKey(), owner.fragment.parser.getKey(), "caption"), value);
		childUpdates.put(String.format("%s/%s/%s/%s", "parsers",
				owner.fragment.category.getKey(), owner.fragment.parser.getKey(), "captionLower"), value.toLowerCase());
		owner.fragment.database.updateChildren(childUpdates);
	}
}
