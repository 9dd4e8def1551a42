/*
 * Click handler for the text dialog's Save button; it forwards to save so that validation runs
 * first.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.view.View;

final class TextSaveListener implements View.OnClickListener {
    
    private final TextDialog dialog;
    
    TextSaveListener(TextDialog dialog){
    	this.dialog = dialog;
    }
    
	@Override
	public final void onClick(View view) {
		dialog.save();
	}

}
