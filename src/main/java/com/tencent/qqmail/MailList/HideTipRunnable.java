/*
 * When run, hides the activity's tip view, doing nothing if the activity has no tips.
 */
package com.tencent.qqmail.MailList;

final class HideTipRunnable implements Runnable {
	final MailListActivity activity;

	HideTipRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.tips != null)
			this.activity.tips.hide();
	}
}
