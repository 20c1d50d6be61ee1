package com.tencent.qqmail.MailList;

/**
 * Posted after a delete has been applied to the list, so the queued deletemail task ends and the
 * next task can start.
 */
final class FinishDeleteRunnable implements Runnable {
	final MailListActivity activity;

	FinishDeleteRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.mailListLoader.finish(MailListTaskType.deletemail);
	}
}
