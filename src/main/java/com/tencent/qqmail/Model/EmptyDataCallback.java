/*
 * Data hook that receives chunks of a request's body and discards them, because onData does
 * nothing with the bytes.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.DataCallback;

final class EmptyDataCallback implements DataCallback {
    final MailController owner;

    EmptyDataCallback(MailController mailController) {
        this.owner = mailController;
    }

    @Override
    public final void onData(byte[] data, int length, Long index) {
    }
}
