/*
 * Leaves search mode when the backdrop is tapped during a contact search, and drops the search box
 * focus.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ContactsBackdropClickListener implements OnClickListener {
	final ComposeContactsActivity activity;
	
	ContactsBackdropClickListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isSearching) {
			activity.setSearchMode(false);
			// Focus is cleared after leaving search mode, so ContactsFocusListener sees a focus
			// loss and does not start a new search.
			activity.searchBar.getInput().clearFocus();
		}
	}
}
