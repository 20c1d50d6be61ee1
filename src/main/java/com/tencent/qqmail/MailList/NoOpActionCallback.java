/*
 * Object callback whose handler ignores the received value. It holds the activity but has no
 * effect.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectCallback;

final class NoOpActionCallback implements ObjectCallback {
    final MailListActivity activity;

    NoOpActionCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onObjectValue(Object obj) {
    }
}
