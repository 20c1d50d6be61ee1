/*
 * Receives a value from an async task and, if the activity has a dialog, cancels it; the value
 * itself is ignored.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectReceiver;

final class CancelTaskCallback implements ObjectReceiver {
	final MailListActivity activity;
	CancelTaskCallback(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}

	@Override
	public final void  onValue(Object obj) {
		if (activity.dialog != null) {
			activity.dialog.cancel();
		}
	}
}
