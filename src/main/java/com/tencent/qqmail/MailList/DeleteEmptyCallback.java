/*
 * Error listener for the empty-folder request that DeleteMailClickListener starts. It accepts the
 * error value and does nothing with it.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectCallback;

final class DeleteEmptyCallback implements ObjectCallback {
    final DeleteMailClickListener owner;

    DeleteEmptyCallback(DeleteMailClickListener paramDeleteMailClickListener) {
        this.owner = paramDeleteMailClickListener;
    }

    @Override
    public final void onObjectValue(Object paramObject) {
    }
}
