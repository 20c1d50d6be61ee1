/*
 * Wraps the activity's static deleted-item animation routine as a Runnable, so it can be scheduled
 * instead of being called directly.
 */
package com.tencent.qqmail.MailList;

/**
 * Calls animateDeletedItems on the activity when run.
 */
final class LoadRunnable implements Runnable {
    final MailListActivity activity;

    LoadRunnable(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void run() {
        MailListActivity.animateDeletedItems(activity);
    }
}
