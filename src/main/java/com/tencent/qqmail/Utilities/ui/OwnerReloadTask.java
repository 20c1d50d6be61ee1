package com.tencent.qqmail.Utilities.ui;

/**
 * Queued by retrySendIfFailed after a failed send.
 */
final class OwnerReloadTask implements Runnable {
    final MailSendNotifier notifier;

    OwnerReloadTask(MailSendNotifier mailSendNotifier) {
        this.notifier = mailSendNotifier;
    }

    @Override
    public final void run() {
        MailSendNotifier.noOp();
    }
}
