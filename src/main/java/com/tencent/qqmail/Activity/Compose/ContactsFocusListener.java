/*
 * Starts contact search mode when the search box gains focus, as long as search is off and the
 * load state is SUCC_FULL.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class ContactsFocusListener implements OnFocusChangeListener {
	final ComposeContactsActivity activity;
	
	ContactsFocusListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// A focus loss, or focus while already searching, changes nothing.
		if (hasFocus && !activity.isSearching) {
			if (activity.getLoadState() == TransferState.SUCC_FULL) {
				activity.setSearchMode(true);
			}
		}
	}
}
