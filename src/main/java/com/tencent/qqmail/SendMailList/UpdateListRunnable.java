/*
 * Runnable that, when run, opens the activity's stored compose mail through openComposeMail.
 */
package com.tencent.qqmail.SendMailList;

final class UpdateListRunnable implements Runnable
{
    UpdateListRunnable(SendMailListActivity paramSendMailListActivity)
    {
        this.activity = paramSendMailListActivity;
    }

    public final void run()
    {
        activity.openComposeMail(activity.composeMail);
    }

    final SendMailListActivity activity;
}
