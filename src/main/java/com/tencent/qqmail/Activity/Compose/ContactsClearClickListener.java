/*
 * Clears the contact search box, puts focus back in it and toggles the soft keyboard, so the user
 * can type a new query at once.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ContactsClearClickListener implements OnClickListener {
	final ComposeContactsActivity activity;
	
	ContactsClearClickListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchBar.getInput().setText("");
		activity.searchBar.getInput().requestFocus();
		ComposeContactsActivity.toggleSoftInput(activity);
	}
}
