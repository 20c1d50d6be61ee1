/*
 * After a successful send, shows a success tip and schedules ComposeSaveRunnable on the UI thread
 * 100 ms later.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class SendSuccessTask implements Runnable {
	final ComposeActivity activity;

	SendSuccessTask(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.statusTip.showSuccess("发送成功");
		// The 100 ms delay lets the success tip appear before the follow-up runs.
		UiThreadHelper.runOnUiThreadDelayed(new ComposeSaveRunnable(this), 100);
	}
}
