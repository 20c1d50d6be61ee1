/*
 * Enters contact search mode on tap, but only when not already searching and when contacts loaded
 * with results (SUCC_FULL). It then focuses the search box and toggles the keyboard. Taps while
 * loading, failed or empty do nothing.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ContactsEditClickListener implements OnClickListener {
	final ComposeContactsActivity activity;
	
	ContactsEditClickListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isSearching) {
			if (activity.getLoadState() == TransferState.SUCC_FULL) {
				activity.setSearchMode(true);
				activity.searchBar.getInput().requestFocus();
				ComposeContactsActivity.toggleSoftInput(activity);
			}
		}
	}
}
