/*
 * UI-thread step that calls resetImageScale on the activity's mailUI, skipping when mailUI is
 * null.
 */
package com.tencent.qqmail.Activity.Compose;

final class ResetImageScaleRunnable implements Runnable {
	final ResetImageScaleCallback owner;
	
	ResetImageScaleRunnable(ResetImageScaleCallback p) {
		owner = p;
	}
	
	@Override
	public final void run() {
		if (owner.activity.mailUI != null) {
			owner.activity.mailUI.resetImageScale();
		}
	}
}
