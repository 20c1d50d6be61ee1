/*
 * Task that, when run, posts the "sentDraftMail" event on the event bus with the map it was built
 * with; as a Runnable it can be queued on any executor or handler.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.HashMap;

final class SentDraftRunnable implements Runnable {
    final MailController owner;
    final HashMap map;

    SentDraftRunnable(MailController mailController, HashMap hashMap) {
        this.owner = mailController;
        this.map = hashMap;
    }

    @Override
    public final void run() {
        EventBus.post("sentDraftMail", this.map);
    }
}
