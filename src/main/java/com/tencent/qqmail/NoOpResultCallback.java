/*
 * Event listener holding an activity; its onEvent ignores the data and does nothing.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class NoOpResultCallback implements EventListener {
    final BaseActivity activity;

    NoOpResultCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onEvent(Object data) {
    }
}
