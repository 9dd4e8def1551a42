/*
 * Shows a dialog where the user sets a caption and description for a Parser2 and picks an existing
 * Parser and a Category from two spinners. A caller builds it through newInstance, which packs the
 * inputs into the fragment arguments, and onCreate unpacks them. onCreateView inflates the layout,
 * fills the edits and spinners, and wires the buttons to the listener classes. Saving checks
 * required fields through the base class, writes the edits back into the same Parser2 object, and
 * hands it to the public listener with the chosen Parser and Category.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.Category;

import java.util.ArrayList;

public final class AddParserDialog extends RequiredFieldsDialog {
	
	/**
	 * Passing a category locks the category spinner to it. The other overload leaves the category
	 * argument absent, so it reads back as null.
	 */
	public static AddParserDialog newInstance(Parser2 parser, Category category, ArrayList<Parser> parsers, ArrayList<Category> categories){
		AddParserDialog d = new AddParserDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("com.eldebex.smsparser.catalog.dialogs.extras.PARSER", parser);
		bundle.putParcelable("com.eldebex.smsparser.catalog.dialogs.extras.CATEGORY", category);
		bundle.putParcelableArrayList("com.eldebex.smsparser.catalog.dialogs.extras.PARSERS", parsers);
		bundle.putParcelableArrayList("com.eldebex.smsparser.catalog.dialogs.extras.CATEGORIES", categories);
		d.setArguments(bundle);
		return d;
	}
	
	public static AddParserDialog newInstance(Parser2 parser, ArrayList<Parser> parsers, ArrayList<Category> categories){
		AddParserDialog d = new AddParserDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("com.eldebex.smsparser.catalog.dialogs.extras.PARSER", parser);
		bundle.putParcelableArrayList("com.eldebex.smsparser.catalog.dialogs.extras.PARSERS", parsers);
		bundle.putParcelableArrayList("com.eldebex.smsparser.catalog.dialogs.extras.CATEGORIES", categories);
		d.setArguments(bundle);
		return d;
	}
	
	/**
	 * Receives the edited Parser2 together with the Parser and Category at the spinner positions
	 * selected when Save was pressed.
	 */
	public interface OnParserSavedListener {
		void onSaved(Parser2 parser, Parser existingParser, Category existingCategory);
	}
	
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////
	
	public OnParserSavedListener listener;
	
	private Parser2 parser;
	private Category category;
	private ArrayList<Parser> parsers;
	private ArrayList<Category> categories;
	private Spinner categorySpinner;
	private Spinner parserSpinner;
	private EditText captionEdit;
	private EditText descriptionEdit;

	////////////////////////////////////////////////////////////
	// Life cycle events
	////////////////////////////////////////////////////////////
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parser = getArguments().getParcelable("com.eldebex.smsparser.catalog.dialogs.extras.PARSER");
		category = getArguments().getParcelable("com.eldebex.smsparser.catalog.dialogs.extras.CATEGORY");
		parsers = getArguments().getParcelableArrayList("com.eldebex.smsparser.catalog.dialogs.extras.PARSERS");
		categories = getArguments().getParcelableArrayList("com.eldebex.smsparser.catalog.dialogs.extras.CATEGORIES");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// The title feature must be requested before the dialog's content is set. The transparent
		// window background leaves the look to the inflated layout.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// Stored in the inherited rootView, which validate searches for required fields, so save
		// only works after this view exists.
		rootView = inflater.inflate(R.layout.dialog_add_parser, container, false);
		
		categorySpinner = rootView.findViewById(R.id.spinnerCategories);
		parserSpinner = rootView.findViewById(R.id.spinnerParsers);
		captionEdit = rootView.findViewById(R.id.editTextCaption);
		descriptionEdit = rootView.findViewById(R.id.editTextDescription);
		
		captionEdit.setText(parser.getCaption());
		descriptionEdit.setText(parser.getDescription());
		
		rootView.findViewById(R.id.buttonCancel).setOnClickListener(new AddParserDismissListener(this));
		rootView.findViewById(R.id.buttonSave).setOnClickListener(new AddParserSaveListener(this));
		
		populateSpinners();
		
		return rootView;
	}
	
	////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////
	
	private void populateSpinners(){
		ArrayList<String> parserNames = new ArrayList<String>();
		for (Parser p : parsers)
			parserNames.add(p.getCaption());
		
		ArrayAdapter<String> parserSpinnerAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, R.id.textViewValue, parserNames);
		
		parserSpinner.setAdapter(parserSpinnerAdapter);
		
		// Spinner positions match list indices because names are added in list order. Example:
		// with categories A, B and C and a preset key equal to B's, preselect becomes 1; with no
		// preset it stays 0. If several keys match, the last one wins because the loop does not
		// stop early.
		int preselect = 0;
		ArrayList<String> categoryNames = new ArrayList<String>();
		for (int i=0; i < categories.size(); ++i){
			Category c = categories.get(i);
			categoryNames.add(c.getCaption());
			if (category != null && category.getKey().equals(c.getKey()))
				preselect = i;
		}
		
		ArrayAdapter<String> categorySpinnerAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, R.id.textViewValue, categoryNames);
		
		categorySpinner.setAdapter(categorySpinnerAdapter);
		categorySpinner.setSelection(preselect);
		
		// A preset category cannot be changed
		categorySpinner.setEnabled(category == null);
	}
	
	final void save(){
		if (!validate())
			return;
		
		if (listener != null){
			// These positions index parsers and categories directly, because each spinner adapter
			// was built from that list in the same order.
			int parserSpinnerIndex = parserSpinner.getSelectedItemPosition();
			int categorySpinnerIndex = categorySpinner.getSelectedItemPosition();
			
			// The edits are copied into the Parser2 only when a listener is present; without one
			// the dialog just closes.
			parser.setCaption(captionEdit.getText().toString());
			parser.setDescription(descriptionEdit.getText().toString());
			
			listener.onSaved(parser, parsers.get(parserSpinnerIndex), categories.get(categorySpinnerIndex));
		}
		
		dismiss();
	}

}
