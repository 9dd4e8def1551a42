/*
 * Click handler for the comment dialog's Cancel button; it closes the dialog and leaves the
 * comment unchanged.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.view.View;

final class CommentDismissListener implements View.OnClickListener {
    
    private final CommentDialog dialog;
    
    CommentDismissListener(CommentDialog dialog){
    	this.dialog = dialog;
    }
    
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
