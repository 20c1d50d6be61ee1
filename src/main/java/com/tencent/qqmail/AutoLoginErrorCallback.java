/*
 * Event listener that hands any event data unchanged to its activity's handleAutoLoginError, which
 * decides how to react.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class AutoLoginErrorCallback implements EventListener {
    final BaseActivity activity;

    AutoLoginErrorCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onEvent(Object data) {
        this.activity.handleAutoLoginError(data);
    }
}
