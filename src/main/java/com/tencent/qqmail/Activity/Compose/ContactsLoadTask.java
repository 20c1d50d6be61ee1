/*
 * Starts alias loading for the contact picker after a short wait, but only if the load is still
 * wanted.
 */
package com.tencent.qqmail.Activity.Compose;

final class ContactsLoadTask implements Runnable {
	final ComposeDataManager contactsCache;
	final ComposeContactsActivity activity;

	ContactsLoadTask(final ComposeContactsActivity activity, final ComposeDataManager contactsCache) {
		this.activity = activity;
		this.contactsCache = contactsCache;
	}

	@Override
	public void run() {
		try {
			// The 500 ms sleep blocks whatever thread runs this task; an interrupt just ends the
			// wait early.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		// The state is checked after the wait, so a load cancelled during the delay never starts.
		if (activity.getLoadState() != TransferState.LOADING) {
			return;
		}
		// The activity's listener is added before loading starts, so results reported during
		// loadAliases reach it.
		contactsCache.addAliasListener(activity.loadRequest);
		contactsCache.loadAliases();
	}
}
