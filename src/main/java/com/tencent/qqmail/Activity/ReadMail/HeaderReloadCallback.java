/*
 * Ignores both values of the pair it receives and posts ReloadHeaderScrollRunnable to the UI
 * thread. That runnable reloads the header and scrolls the web view back to the top.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class HeaderReloadCallback
    implements PairListener
{
    final ReadMailActivity activity;

    HeaderReloadCallback(ReadMailActivity paramReadMailActivity)
    {
        this.activity = paramReadMailActivity;
    }

    @Override
    public final void onPair(Object paramObject1, Object paramObject2)
    {
        UiThreadHelper.runOnUiThread(new ReloadHeaderScrollRunnable(this));
    }
}
