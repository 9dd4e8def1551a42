/*
 * Click handler that calls dismiss on the AboutDialog passed to its constructor whenever its view
 * is clicked.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    
    private final AboutDialog dialog;
    
    DismissClickListener(AboutDialog dialog){
    	this.dialog = dialog;
    }
    
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
