/*
 * Shared stateless dialog click handler whose onClick does nothing; VersionActionListener passes
 * its single instance for the install confirmation.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.DialogInterface;

/**
 * Does nothing.
 */
final class NoopClickListener implements DialogInterface.OnClickListener {

	static final DialogInterface.OnClickListener instance = new NoopClickListener();

	private NoopClickListener() {}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

	}
}
