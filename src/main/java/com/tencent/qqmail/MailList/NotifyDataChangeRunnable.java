/*
 * When run, replaces the loader's current task with a notify-data-change task, except when the
 * adapter is an EmptyMailListAdapter.
 */
package com.tencent.qqmail.MailList;

final class NotifyDataChangeRunnable implements Runnable {
	final MailListActivity activity;

	NotifyDataChangeRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!(activity.mailAdapter instanceof EmptyMailListAdapter)) {
			activity.mailListLoader
					.replaceCurrentTask(MailListTaskType.notifydatachange);
		}
	}
}
