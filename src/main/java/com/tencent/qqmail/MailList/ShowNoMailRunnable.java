/*
 * When run, disables the activity's refresh button, as RefreshListRunnable does when the model is
 * empty.
 */
package com.tencent.qqmail.MailList;

final class ShowNoMailRunnable implements Runnable {
	final MailListActivity activity;

	ShowNoMailRunnable(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}

	@Override
	public final void run() {
		activity.disableRefreshButton();
	}
}
