/*
 * Progress hook that relays the current and total counts of a network request unchanged to the
 * registry's notifyProgress.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ProgressCallback;

final class ProgressRelayCallback implements ProgressCallback {
    final CallbackRegistry listener;
    final MailController owner;

    ProgressRelayCallback(MailController mailController, CallbackRegistry registry) {
        this.owner = mailController;
        this.listener = registry;
    }

    @Override
    public final void onProgress(Long current, Long total) {
        // Progress is dropped when there is no registry.
        if (this.listener != null) {
            this.listener.notifyProgress(current, total);
        }
    }
}
