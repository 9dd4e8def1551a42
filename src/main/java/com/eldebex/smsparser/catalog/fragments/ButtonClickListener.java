/*
 * Routes clicks on the parser detail screen's four buttons to dialogs. It holds
 * ParserDetailFragment so that the listeners it creates can read the fragment's parser, category
 * and database and start its tasks. Update opens AddParserDialog wired to ExportDialogListener.
 * The two edit buttons open TextDialog seeded with the current text. Delete asks for confirmation
 * before DeleteConfirmListener runs.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.view.View;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.dialogs.AddParserDialog;
import com.eldebex.smsparser.catalog.dialogs.TextDialog;
import com.eldebex.smsparser.catalog.domain.App;

/**
 * Click listener for the parser's action buttons.
 */
 final class ButtonClickListener implements View.OnClickListener {

	/**
	 * Package-visible so the dialog listeners created here can reach the fragment through their
	 * owner.
	 */
	final ParserDetailFragment fragment;

	ButtonClickListener(final ParserDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// A view whose id matches none of the cases is ignored.
		switch (view.getId()) {
			case R.id.buttonUpdate:
				AddParserDialog dialog = AddParserDialog
						.newInstance(fragment.parser, fragment.category, App.getCatalogLoader().parsers, App.getCatalogLoader().categories);
				dialog.listener = new ExportDialogListener(this);
				dialog.show(fragment.getChildFragmentManager(), "dialog");
				break;
			case R.id.buttonEditCaption:
				TextDialog caption = TextDialog.newInstance(fragment.parser.getCaption());
				caption.listener = new CaptionEditListener(this);
				caption.show(fragment.getChildFragmentManager(), "dialog");
				break;
			case R.id.buttonEditDescription:
				TextDialog description = TextDialog.newInstance(fragment.parser.getDescription());
				description.listener = new DescriptionEditListener(this);
				description.show(fragment.getChildFragmentManager(), "dialog");
				break;
			case R.id.buttonDelete:
				android.support.v7.app.b.a builder = new android.support.v7.app.b.a(fragment.getActivity());
				builder.b();
				builder.a();
				builder.a(R.string.parser_delete_info);
				// DeleteConfirmListener starts the delete, and DismissClickListener's onClick does
				// nothing.
				builder.a(new DeleteConfirmListener(this));
				builder.b(DismissClickListener.instance);
				builder.c().show();
				break;
		}
	}
}
