/*
 * Callback whose body is empty, so delivering an object value to it has no effect.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectCallback;

final class RefreshEmptyCallback implements ObjectCallback {
    final MailListActivity activity;

    RefreshEmptyCallback(MailListActivity paramMailListActivity) {
        this.activity = paramMailListActivity;
    }

    @Override
    public final void onObjectValue(Object paramObject) {
    }
}
