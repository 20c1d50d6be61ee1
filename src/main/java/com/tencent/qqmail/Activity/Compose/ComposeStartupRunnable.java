package com.tencent.qqmail.Activity.Compose;

/**
 * Shows the status view first, then passes the activity's mailUI to processPendingAttachments.
 */
final class ComposeStartupRunnable implements Runnable {
    final ComposeActivity activity;

	ComposeStartupRunnable(ComposeActivity a) {
        this.activity = a;
    }

	@Override
    public final void run() {
        this.activity.statusView.setProgressVisible(true);
        ComposeActivity.processPendingAttachments(this.activity, this.activity.mailUI);
    }
}
