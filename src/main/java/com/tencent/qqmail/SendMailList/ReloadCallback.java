/*
 * Reacts to a reload event by posting the activity's refresh runnable to its handler; the event
 * payload is ignored.
 */
package com.tencent.qqmail.SendMailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class ReloadCallback implements EventListener
{
    ReloadCallback(SendMailListActivity paramSendMailListActivity)
    {
        this.activity = paramSendMailListActivity;
    }

    public final void onEvent(Object paramObject)
    {
        this.activity.mHandler.post(this.activity.refreshRunnable);
    }

    final SendMailListActivity activity;
}
