/*
 * When run, asks the activity to show its empty state; it holds no state of its own.
 */
package com.tencent.qqmail.MailList;

final class ProcessPendingRunnable implements Runnable {
	final MailListActivity activity;

	ProcessPendingRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showEmptyState();
	}
}
