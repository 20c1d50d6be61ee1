/*
 * Receives a loaded compose mail event, stores that mail and its id on the activity, and hands the
 * follow-up work to the activity's handler through its re-edit runnable.
 */
package com.tencent.qqmail.SendMailList;

import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class ComposeLoadCallback implements EventListener
{
    ComposeLoadCallback(SendMailListActivity paramSendMailListActivity)
    {
        this.activity = paramSendMailListActivity;
    }

    public final void onEvent(Object paramObject)
    {
        this.activity.composeMail = ((ComposeMailUI)paramObject);
        activity.mailId = activity.composeMail.getInformation().getMailId();
        // Posting makes the runnable run later on the handler's looper thread rather than inside
        // this callback.
        this.activity.mHandler.post(this.activity.reEditRunnable);
    }

    final SendMailListActivity activity;
}
