/*
 * Event listener that casts its data to a HashMap and posts a ResultMapRunnable with it through
 * UiThreadHelper.runOnUiThread, rather than handling it inside onEvent.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.callbacks.EventListener;

import java.util.HashMap;

final class ResultMapCallback implements EventListener {
    final BaseActivity activity;

    ResultMapCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onEvent(Object data) {
        UiThreadHelper.runOnUiThread(new ResultMapRunnable(this, (HashMap)data));
    }
}
