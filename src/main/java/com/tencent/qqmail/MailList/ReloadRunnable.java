/*
 * When run, hides the loading state and then reloads the list; unlike RefreshListRunnable, it
 * leaves the refresh button untouched.
 */
package com.tencent.qqmail.MailList;

final class ReloadRunnable implements Runnable {
	final MailListActivity activity;

	ReloadRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.hideLoadingState();
		this.activity.reload();
	}
}
