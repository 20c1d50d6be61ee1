/*
 * Runnable that makes the activity refresh its view when the handler runs it.
 */
package com.tencent.qqmail.SendMailList;

final class ReloadRunnable implements Runnable
{
    ReloadRunnable(SendMailListActivity paramSendMailListActivity)
    {
        this.activity = paramSendMailListActivity;
    }

    public final void run()
    {
        this.activity.refreshView();
    }

    final SendMailListActivity activity;
}
