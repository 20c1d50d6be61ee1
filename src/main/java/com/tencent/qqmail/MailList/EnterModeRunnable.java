/*
 * When run, refreshes the activity's top bar title, passing true to refreshTopbarTitle.
 */
package com.tencent.qqmail.MailList;

final class EnterModeRunnable implements Runnable {
	final MailListActivity activity;

	EnterModeRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.refreshTopbarTitle(true);
	}
}
