/*
 * Click handler for the Save button; it forwards to the dialog's save, which checks required
 * fields before closing.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.view.View;

final class AddParserSaveListener implements View.OnClickListener {
    
    private final AddParserDialog dialog;
    
    AddParserSaveListener(AddParserDialog dialog){
    	this.dialog = dialog;
    }
    
	@Override
	public final void onClick(View view) {
		dialog.save();
	}

}
