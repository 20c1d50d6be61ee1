/*
 * Error listener for opening a mail. It ignores the error object and posts MailLoadFailRunnable so
 * the failure view is shown on the UI thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class MailLoadErrorCallback
    implements ObjectCallback
{

    final ReadMailActivity activity;

    MailLoadErrorCallback(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onObjectValue(Object obj)
    {
        UiThreadHelper.runOnUiThread(new MailLoadFailRunnable(this));
    }
}
