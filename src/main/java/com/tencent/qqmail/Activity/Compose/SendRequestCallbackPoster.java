/*
 * Receives the send's network request on any thread and posts a SetRequestRunnable, so the
 * activity's sendRequest field is written on the UI thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class SendRequestCallbackPoster implements ObjectReceiver {
    final ComposeActivity activity;

    SendRequestCallbackPoster(ComposeActivity a) {
        this.activity = a;
    }

	@Override
    public final void onValue(Object param1) {
        UiThreadHelper.runOnUiThread(new SetRequestRunnable(this, param1));
    }
}
