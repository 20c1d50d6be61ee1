/*
 * When run, shows a notice with the clear-notes string resource, then calls the activity's
 * ClearNotes, in that order.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.R;

final class ClearNotesRunnable implements Runnable {
	final MailListActivity activity;

	ClearNotesRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MailListActivity.showNotice(this.activity,
				this.activity.getString(R.string.groupinfo_clearnotes), 0);
		this.activity.ClearNotes();
	}
}
