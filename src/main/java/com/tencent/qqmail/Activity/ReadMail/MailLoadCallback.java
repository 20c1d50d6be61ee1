/*
 * Success listener for opening a mail. It posts to the UI thread, passing the second pair value as
 * the request and the first as the result.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class MailLoadCallback
    implements PairListener
{

    final ReadMailActivity activity;

    MailLoadCallback(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onPair(Object obj, Object obj1)
    {
        UiThreadHelper.runOnUiThread(new MailLoadResultRunnable(this, obj1, obj));
    }
}
