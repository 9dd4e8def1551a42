/*
 * Serves as the base for dialogs that hold required text fields. Subclasses assign rootView when
 * inflating and call validate before saving. validate walks the whole view tree under rootView,
 * marks each empty required field with an error and clears the error on filled ones. onStart
 * widens the dialog window to nearly the full screen width.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.views.RequiredEditTextView;

import java.util.ArrayList;

public abstract class RequiredFieldsDialog extends DialogFragment {
	
	////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////
	
	protected View rootView;
	
	////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////
	
	// Recursively collects the visible required fields
	private ArrayList<RequiredEditTextView> collectRequiredFields(ViewGroup v) {
		ArrayList<RequiredEditTextView> list = new ArrayList<RequiredEditTextView>();
		// Nested groups are searched depth-first, so fields are collected in layout order. Only a
		// field's own visibility is checked, not that of its containers.
		int children = v.getChildCount();
		for (int i = 0; i < children; ++i) {
			View child = v.getChildAt(i);
			if (child instanceof ViewGroup) {
				list.addAll(collectRequiredFields((ViewGroup) child));
			}
			else if (child instanceof RequiredEditTextView) {
				RequiredEditTextView req = (RequiredEditTextView) child;
				if (req.getRequired() && req.getVisibility() == View.VISIBLE)
					list.add(req);
			}
		}
		return list;
	}
	
	protected final boolean validate() {
		boolean success = true;
		
		ArrayList<RequiredEditTextView> list = collectRequiredFields((ViewGroup) rootView);
		for (int i = 0; i < list.size(); ++i) {
			RequiredEditTextView edit = list.get(i);
			// Whitespace-only input counts as empty because of the trim. Every field is checked
			// even after a failure, so all errors show at once.
			String val = edit.getText().toString().trim();
			if (val.equalsIgnoreCase("")) {
				edit.setError(getResources().getString(R.string.error_required_field));
				success = false;
			}
			else {
				edit.setError(null);
			}
		}
		
		return success;
	}
	
	////////////////////////////////////////////////////////////
	// Events
	////////////////////////////////////////////////////////////
	
	// Need to override the onStart to fix dialog size
    @Override
    public void onStart() {
        super.onStart();
        if (null == getDialog()) {
            return;
        }
        
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        
        // The window width becomes the screen width minus 20 pixels; for example, a width of 1080
        // gives 1060.
        params.width = metrics.widthPixels - 20;
        
        int max = params.width;
        
        if (params.width > max)
        	params.width = max;
        
        getDialog().getWindow().setAttributes(params);
    }
	
}
