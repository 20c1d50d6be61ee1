/*
 * Event listener holding the application context; its onEvent ignores the data and has no effect.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class EmptyResultCallback implements EventListener {
    final QMApplicationContext appContext;

    EmptyResultCallback(QMApplicationContext qMApplicationContext) {
        this.appContext = qMApplicationContext;
    }

    @Override
    public final void onEvent(Object data) {
    }
}
