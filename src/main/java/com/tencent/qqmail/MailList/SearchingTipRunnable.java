/*
 * When run, shows the searching loading tip on the activity's tips, which must be set.
 */
package com.tencent.qqmail.MailList;

final class SearchingTipRunnable implements Runnable {
	final MailListActivity activity;

	SearchingTipRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.tips.showLoading("邮件搜索中...");
	}
}
