package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Model.LongPairListener;
import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.VoidListener;
import com.tencent.qqmail.Utilities.ui.MailSendNotifier;

import java.util.concurrent.CountDownLatch;

/**
 * Listener of one outbox send: a result means the server took the mail, an error keeps its text,
 * completion (which follows either) lets MailService go on, and the upload's progress goes to
 * MailSendNotifier.
 */
final class MailSendResult implements PairListener, ObjectCallback, VoidListener, LongPairListener {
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
    public final void onLongPair(Long sent, Long total) {
        MailSendNotifier.getInstance().postProgress((double) sent / total);
    }

    @Override
    public final void onVoid() {
        done.countDown();
    }
}
