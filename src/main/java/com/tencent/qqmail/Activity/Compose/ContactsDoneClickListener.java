/*
 * Routes a tap on the done button to the contact screen's loadContacts method.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

final class ContactsDoneClickListener implements OnClickListener {
	final ComposeContactsActivity activity;
	
	ContactsDoneClickListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadContacts();
	}
}
