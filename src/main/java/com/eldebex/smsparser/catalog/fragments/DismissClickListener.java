/*
 * Shared stateless dialog click handler whose onClick does nothing; ButtonClickListener passes its
 * single instance for the delete confirmation.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.DialogInterface;

/**
 * Empty dialog click listener.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

	static final DialogInterface.OnClickListener instance = new DismissClickListener();

	private DismissClickListener() {}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

	}
}
