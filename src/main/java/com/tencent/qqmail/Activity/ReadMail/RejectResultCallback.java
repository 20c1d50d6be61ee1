/*
 * Pair listener that drops the first value and posts a MailLoadRunnable, built from this callback
 * and the second value, to the UI thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class RejectResultCallback
    implements PairListener
{

    final ReadMailActivity activity;

    RejectResultCallback(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onPair(Object obj, Object obj1)
    {
        UiThreadHelper.runOnUiThread(new MailLoadRunnable(this, obj1));
    }
}
