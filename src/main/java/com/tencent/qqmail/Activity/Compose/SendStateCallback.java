/*
 * Listener that ignores both values it receives and posts SendCancelCheckRunnable to the UI
 * thread, which decides there whether the send counts as succeeded.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class SendStateCallback implements PairListener {
    final ComposeActivity activity;

	SendStateCallback(ComposeActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onPair(Object param1, Object param2) {
        UiThreadHelper.runOnUiThread(new SendCancelCheckRunnable(this));
    }
}
