package com.tencent.qqmail.Utilities.ui;

/**
 * Takes the sending notification away and clears the counters, on the UI thread.
 */
final class OwnerResetTask implements Runnable {
    final MailSendNotifier notifier;

    OwnerResetTask(MailSendNotifier mailSendNotifier) {
        this.notifier = mailSendNotifier;
    }

    @Override
    public final void run() {
        this.notifier.cancelNotification();
        this.notifier.resetState();
    }
}
