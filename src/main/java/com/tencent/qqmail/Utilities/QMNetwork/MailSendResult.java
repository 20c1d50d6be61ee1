package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.VoidListener;

import java.util.concurrent.CountDownLatch;

/**
 * Listener of one outbox send: a result means the server took the mail, an error keeps its text,
 * and completion (which follows either) lets MailService go on.
 */
final class MailSendResult implements PairListener, ObjectCallback, VoidListener {
    final CountDownLatch done;
    volatile boolean succeeded = false;
    volatile String errorText = "";

    MailSendResult(CountDownLatch done) {
        this.done = done;
    }

    @Override
    public final void onPair(Object response, Object error) {
        succeeded = true;
    }

    @Override
    public final void onObjectValue(Object error) {
        succeeded = false;
        if (error instanceof NetworkError) {
            errorText = ((NetworkError) error).description;
        }
    }

    @Override
    public final void onVoid() {
        done.countDown();
    }
}
