package com.tencent.qqmail.MailList;

/**
 * Runs showLoadingState on the activity when executed.
 */
final class RefreshRunnable implements Runnable {
    final MailListActivity activity;

    RefreshRunnable(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void run() {
        activity.showLoadingState();
    }
}
