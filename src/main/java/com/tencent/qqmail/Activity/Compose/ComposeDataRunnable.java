/*
 * UI-thread step posted by ComposeResultCallback: passes the object it received to onSendFailed on
 * the owner's activity.
 */
package com.tencent.qqmail.Activity.Compose;

final class ComposeDataRunnable implements Runnable {
    final ComposeResultCallback owner;
    final Object data;

	ComposeDataRunnable(ComposeResultCallback p, Object obj) {
        this.owner = p;
        this.data = obj;
    }

	@Override
    public final void run() {
        ComposeActivity.onSendFailed(this.owner.activity, this.data);
    }
}
