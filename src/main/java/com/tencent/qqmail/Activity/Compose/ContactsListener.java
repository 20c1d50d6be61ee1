/*
 * Feeds the contact list loaded by ComposeDataManager into the compose view's address completion.
 * The change event unregisters this listener, so each registration serves one load.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.ContactsList;

import java.util.HashMap;

final class ContactsListener implements ContactsListener2 {
	final ComposeActivity activity;
	
	ContactsListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContactsLoaded(ContactsList list, HashMap cache) {
		// Late results after the screen closed for sending are ignored.
		if (activity.sendState == ComposeSendState.SENDCLOSED) {
			return;
		}
		// A null list leaves the view's current contacts as they were.
		if (list == null) {
			return;
		}
		activity.composeView.setContacts(list.getmContactList());
	}

    @Override
    public void onContactsRefreshed() {

    }

    @Override
	public void onContactsChanged() {
		ComposeDataManager.getInstance().removeAliasListener(this);
	}
}
