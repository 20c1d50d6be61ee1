package com.tencent.qqmail.Utilities.ui;

/**
 * Sets how many mails of the batch are sent, on the UI thread.
 */
final class OwnerTwoIntTask implements Runnable {
    final MailSendNotifier notifier;
    final int sentCount;
    final int totalCount;

    OwnerTwoIntTask(MailSendNotifier mailSendNotifier, int sentCount, int totalCount) {
        this.notifier = mailSendNotifier;
        this.sentCount = sentCount;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        MailSendNotifier.applyCount(this.notifier, this.sentCount, this.totalCount);
    }
}
