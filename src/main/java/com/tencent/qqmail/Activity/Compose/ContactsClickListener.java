/*
 * Click handler that scrolls the activity's contacts list back to the top through
 * ComposeContactsActivity.scrollToTop, whatever view was clicked.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class ContactsClickListener implements View.OnClickListener {
	final ComposeContactsActivity activity;
	
	ContactsClickListener(ComposeContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ComposeContactsActivity.scrollToTop(activity.contactsListView);
	}
}
