/*
 * Handles editor actions in the contact search box and always returns true, so the key event never
 * passes on.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class ContactsEditorActionListener implements OnEditorActionListener {
	final ComposeContactsActivity activity;
	
	ContactsEditorActionListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A key-down event is consumed at once; only the matching key-up or a plain action goes
		// on.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else if (actionId == 3 || actionId == 0
				|| actionId == 6 || actionId == 2) {
		} else {
			return true;
		}
		
		String keyword = activity.searchBar.getInput().getText().toString();
		if ("".equals(keyword)) {
			return true;
		}	
		
		// With a non-empty keyword the keyboard is hidden; the search itself runs from the text
		// watcher.
		activity.hideKeyBoard();
		return true;
	}
}
