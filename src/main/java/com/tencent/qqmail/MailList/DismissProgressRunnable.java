/*
 * Runnable that calls refreshTopbarTitle(false) on the activity when run, for posting to a
 * handler.
 */
package com.tencent.qqmail.MailList;

final class DismissProgressRunnable implements Runnable {
	final MailListActivity activity;
	DismissProgressRunnable(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}

	@Override
	public final void run() {
		activity.refreshTopbarTitle(false);
	}
}
