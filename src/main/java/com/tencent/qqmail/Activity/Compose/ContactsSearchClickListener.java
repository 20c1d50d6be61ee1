/*
 * Leaves contact search mode when the search button is tapped during a search, and clears the
 * search box focus.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ContactsSearchClickListener implements OnClickListener {
	final ComposeContactsActivity activity;
	
	ContactsSearchClickListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isSearching) {
			activity.setSearchMode(false);
			activity.searchBar.getInput().clearFocus();
		}
	}
}
