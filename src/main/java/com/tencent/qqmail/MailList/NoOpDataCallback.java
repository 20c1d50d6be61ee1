/*
 * Object callback that accepts a value and discards it, leaving the held activity untouched.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectCallback;

final class NoOpDataCallback implements ObjectCallback {
    final MailListActivity activity;

    NoOpDataCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onObjectValue(Object obj) {
    }
}
