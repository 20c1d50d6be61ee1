/*
 * Receives an object on any thread and reposts it to the UI thread as a ComposeDataRunnable, which
 * hands it to onSendFailed.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ComposeResultCallback implements ObjectCallback{
    final ComposeActivity activity;

	ComposeResultCallback(ComposeActivity a) {
        this.activity = a;
    }

	@Override
    public final void onObjectValue(Object object) {
        UiThreadHelper.runOnUiThread(new ComposeDataRunnable(this, object));
    }
}
