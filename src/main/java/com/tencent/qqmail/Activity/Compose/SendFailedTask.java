/*
 * After a failed send, gives input back to the user and shows an error tip.
 */
package com.tencent.qqmail.Activity.Compose;

final class SendFailedTask implements Runnable {
	final ComposeActivity activity;

	SendFailedTask(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Input is enabled first so the user can edit and retry while the error shows.
		activity.enableInput();
		activity.statusTip.showError("发送失败");
	}
}
