/*
 * Shows a dialog with one text field for a comment message. newInstance stores the Comment in the
 * fragment arguments, onCreate reads it back, and onCreateView inflates the shared text layout and
 * wires Cancel and Save. On Save the base class checks required fields. If they pass, the message
 * is written into the same Comment object, passed to the listener, and the dialog closes.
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
import com.eldebex.smsparser.catalog.models.Comment;

public final class CommentDialog extends RequiredFieldsDialog {
	
	public static CommentDialog newInstance(Comment comment){
		CommentDialog d = new CommentDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("com.eldebex.smsparser.catalog.dialogs.extra.COMMENT", comment);
		d.setArguments(bundle);
		return d;
	}
	
	public interface OnCommentSavedListener {
		void onSaved(Comment comment);
	}
	
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////
	
	public OnCommentSavedListener listener;
	
	private Comment comment;
	private EditText commentEdit;

	////////////////////////////////////////////////////////////
	// Life cycle events
	////////////////////////////////////////////////////////////
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		comment = getArguments().getParcelable("com.eldebex.smsparser.catalog.dialogs.extra.COMMENT");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		rootView = inflater.inflate(R.layout.dialog_text, container, false);
		
		// The edit is not filled from the comment here, so it shows only what the layout provides.
		commentEdit = rootView.findViewById(R.id.editTextComment);
		
		rootView.findViewById(R.id.buttonCancel).setOnClickListener(new CommentDismissListener(this));
		rootView.findViewById(R.id.buttonSave).setOnClickListener(new CommentSaveListener(this));
		
		return rootView;
	}
	
	////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////
	
	final void save(){
		if (!validate())
			return;
		
		if (listener != null){
			// The message is copied into the Comment only when a listener is set. A failed
			// validate returns earlier and keeps the dialog open.
			comment.setMessage(commentEdit.getText().toString());
			listener.onSaved(comment);
		}
		
		dismiss();
	}

}
