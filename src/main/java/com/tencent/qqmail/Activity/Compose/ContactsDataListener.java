/*
 * Drives the contact picker's load state from ComposeDataManager alias events. A load result is
 * only taken while the state is LOADING, and a cancelled load is never overwritten. The change
 * event removes this listener, so each registration serves one load.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.ContactsList;

import java.util.HashMap;

final class ContactsDataListener implements ContactsListener2 {
	final ComposeContactsActivity activity;
	
	ContactsDataListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContactsLoaded(ContactsList list, HashMap cache) {
		// Only a load still in progress advances; a cancelled or already-finished load keeps its
		// state and ignores the cache.
		if (activity.getLoadState() == TransferState.LOADING) {
			activity.setLoadState(TransferState.SUCC_TRANSIT);
			activity.contactCache = cache;
		}
	}

	@Override
	public void onContactsRefreshed() {
		// A refresh event here counts as a failed load unless the user has already cancelled.
		if (activity.getLoadState() != TransferState.CANCELED) {
			activity.setLoadState(TransferState.FAILED);
		}
	}

	@Override
	public void onContactsChanged() {
		// Removal comes before the cancel check, so the listener is detached even when the view is
		// not refreshed.
		ComposeDataManager.getInstance().removeAliasListener(this);
		if (activity.getLoadState() == TransferState.CANCELED) {
			return;
		}
		activity.refreshView();
	}
}
