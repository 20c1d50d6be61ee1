/*
 * Ignores the value it receives and posts a RejectFailToastRunnable to the UI thread, so that the
 * runnable's UI work runs there.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class CallbackWrapper
    implements ObjectCallback
{
    final ReadMailActivity activity;

    CallbackWrapper(ReadMailActivity paramReadMailActivity)
    {
        this.activity = paramReadMailActivity;
    }

    @Override
    public final void onObjectValue(Object paramObject)
    {
        UiThreadHelper.runOnUiThread(new RejectFailToastRunnable(this));
    }
}
