/*
 * Registered as the sync request's cancel listener; each time it is called it posts
 * MOBILE_SYNC_START with no payload.
 */
package com.tencent.qqmail.Utilities.QMNetwork.sync;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class SyncStartListener implements ObjectReceiver {
	final MobileSync owner;

	SyncStartListener(final MobileSync mobileSync) {
		this.owner = mobileSync;
	}

	@Override
	public final void onValue(final Object o) {
		EventBus
				.post("MOBILE_SYNC_START", (Object) null);
	}
}
