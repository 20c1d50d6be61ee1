/*
 * UI-thread step posted by SendStateCallback. The state is read when this runs, not when the
 * callback fired, so a cancel in between suppresses the success handling.
 */
package com.tencent.qqmail.Activity.Compose;

final class SendCancelCheckRunnable implements Runnable {
    final SendStateCallback owner;

    SendCancelCheckRunnable(SendStateCallback p) {
        this.owner = p;
    }

	@Override
    public final void run() {
        // Does nothing once sending was cancelled; otherwise calls onSendSucceeded.
        if (this.owner.activity.sendState != ComposeSendState.SENDCANCEL) {
            ComposeActivity.onSendSucceeded(this.owner.activity);
        }
    }
}
