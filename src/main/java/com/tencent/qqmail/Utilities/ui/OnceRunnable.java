/*
 * Runnable that cancels NotificationHelper's current notification at most once; after the first
 * run, the fired flag turns later runs into no-ops.
 */
package com.tencent.qqmail.Utilities.ui;

final class OnceRunnable implements Runnable {
    boolean fired;
    final NotificationHelper notifier;

    OnceRunnable(NotificationHelper notificationHelper) {
        this.notifier = notificationHelper;
        this.fired = false;
    }

    @Override
    public final void run() {
        if (!this.fired) {
            this.fired = true;
            this.notifier.cancelCurrent();
        }
    }
}
