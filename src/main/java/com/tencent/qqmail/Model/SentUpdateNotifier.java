/*
 * Completion listener used by SendMailResponseHandler after opening a returned mail; it posts a
 * sentUpdateMail event with a null payload.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class SentUpdateNotifier implements VoidListener {
    final SendMailResponseHandler parent;

    SentUpdateNotifier(SendMailResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onVoid() {
        EventBus.post("sentUpdateMail", null);
    }
}
