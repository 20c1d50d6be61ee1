/*
 * Runnable that calls scheduleListReset on the activity when run.
 */
package com.tencent.qqmail.MailList;

final class ListRefreshRunnable implements Runnable {
	final MailListActivity activity;
	ListRefreshRunnable(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}
	
	@Override
	public final void run() {
		activity.scheduleListReset();
	}
}
