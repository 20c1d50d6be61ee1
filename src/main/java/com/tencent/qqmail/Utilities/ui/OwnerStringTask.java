package com.tencent.qqmail.Utilities.ui;

/**
 * Shows the sent notice with the given text, on the UI thread.
 */
final class OwnerStringTask implements Runnable {
    final MailSendNotifier notifier;
    final String text;

    OwnerStringTask(MailSendNotifier mailSendNotifier, String text) {
        this.notifier = mailSendNotifier;
        this.text = text;
    }

    @Override
    public final void run() {
        MailSendNotifier.applySuccess(this.notifier, this.text);
    }
}
