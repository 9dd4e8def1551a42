/*
 * Click handler for the Cancel button that closes its AddParserDialog without saving any edited
 * values.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.view.View;

final class AddParserDismissListener implements View.OnClickListener {
    
    private final AddParserDialog dialog;
    
    AddParserDismissListener(AddParserDialog dialog){
    	this.dialog = dialog;
    }
    
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
