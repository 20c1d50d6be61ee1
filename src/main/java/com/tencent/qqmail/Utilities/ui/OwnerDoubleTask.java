package com.tencent.qqmail.Utilities.ui;

/**
 * Sets the sending progress (a 0..1 fraction) on the UI thread.
 */
final class OwnerDoubleTask implements Runnable {
    final MailSendNotifier notifier;
    final double progress;

    OwnerDoubleTask(MailSendNotifier mailSendNotifier, double progress) {
        this.notifier = mailSendNotifier;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.notifier.updateProgress(this.progress);
    }
}
