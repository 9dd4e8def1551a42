/*
 * Click handler for the text dialog's Cancel button; closing discards the edited text without
 * calling the listener.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.view.View;

final class TextDismissListener implements View.OnClickListener {
    
    private final TextDialog dialog;
    
    TextDismissListener(TextDialog dialog){
    	this.dialog = dialog;
    }
    
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
