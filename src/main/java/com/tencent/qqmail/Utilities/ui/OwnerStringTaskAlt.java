package com.tencent.qqmail.Utilities.ui;

/**
 * Shows the failure notice with the given text, on the UI thread.
 */
final class OwnerStringTaskAlt implements Runnable {
    final MailSendNotifier notifier;
    final String text;

    OwnerStringTaskAlt(MailSendNotifier mailSendNotifier, String text) {
        this.notifier = mailSendNotifier;
        this.text = text;
    }

    @Override
    public final void run() {
        MailSendNotifier.applyFailure(this.notifier, this.text);
    }
}
