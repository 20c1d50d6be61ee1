package com.tencent.qqmail.Activity.Compose;

/**
 * Shows the status view first, then passes the activity's mailUI to access$7600.
 */
final class ComposeStartupRunnable implements Runnable {
    final ComposeActivity activity;

	ComposeStartupRunnable(ComposeActivity a) {
        this.activity = a;
    }

	@Override
    public final void run() {
        this.activity.statusView.setProgressVisible(true);
        ComposeActivity.access$7600(this.activity, this.activity.mailUI);
    }
}
