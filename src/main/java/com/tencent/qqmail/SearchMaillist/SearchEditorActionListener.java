/*
 * Starts a search with the field's current text when the keyboard sends Done, Go or IME_NULL,
 * which is the action id passed for the Enter key.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class SearchEditorActionListener implements OnEditorActionListener {

	final SearchMaillList list;
	
	SearchEditorActionListener(final SearchMaillList list) {
		this.list = list;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) {
			SearchMaillList.search(list, v.getText().toString());
		}
		// Returning false leaves the editor's default action handling in place.
		return false;
	}
	
}
