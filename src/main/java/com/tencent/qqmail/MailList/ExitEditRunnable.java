/*
 * When run, clears the activity's selection; DeleteCompleteCallback posts it after clearing the
 * editing flag.
 */
package com.tencent.qqmail.MailList;

final class ExitEditRunnable implements Runnable {
	final MailListActivity activity;

	ExitEditRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.clearSelection();
	}
}
