/*
 * Shows a dialog for editing one piece of text, prefilled from the string given to newInstance.
 * The string travels through the fragment arguments and is restored in onCreate. onCreateView puts
 * it into the edit and wires Cancel and Save. Save runs the base validation and, if it passes,
 * hands the current text to the listener and closes the dialog.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.eldebex.smsparser.catalog.R;

public final class TextDialog extends RequiredFieldsDialog {
	
	public static TextDialog newInstance(String text){
		TextDialog d = new TextDialog();
		Bundle bundle = new Bundle();
		bundle.putString("com.eldebex.smsparser.catalog.dialogs.extra.TEXT", text);
		d.setArguments(bundle);
		return d;
	}
	
	public interface OnTextSavedListener {
		void onSaved(String text);
	}
	
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////
	
	public OnTextSavedListener listener;
	
	private String text;
	private EditText textEdit;
	

	////////////////////////////////////////////////////////////
	// Life cycle events
	////////////////////////////////////////////////////////////
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = getArguments().getString("com.eldebex.smsparser.catalog.dialogs.extra.TEXT");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		rootView = inflater.inflate(R.layout.dialog_text, container, false);
		
		// Reuses the comment dialog's layout and its edit id.
		textEdit = rootView.findViewById(R.id.editTextComment);
		textEdit.setText(text);
		
		rootView.findViewById(R.id.buttonCancel).setOnClickListener(new TextDismissListener(this));
		rootView.findViewById(R.id.buttonSave).setOnClickListener(new TextSaveListener(this));
		
		return rootView;
	}
	
	////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////
	
	final void save(){
		if (!validate())
			return;
		
		// The listener gets the untrimmed text, although validation judged the trimmed value.
		// Without a listener the dialog just closes.
		if (listener != null)
			listener.onSaved(textEdit.getText().toString());
		
		dismiss();
	}

}
