/*
 * Runnable that, when run on the handler it is posted to, calls the activity's
 * showFolderPasswordDialog with a null argument.
 */
package com.tencent.qqmail.MailList;

final class ClearListRunnable implements Runnable {
	final MailListActivity activity;
	ClearListRunnable(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}

	@Override
	public final void run() {
		activity.showFolderPasswordDialog(null);
	}
}
