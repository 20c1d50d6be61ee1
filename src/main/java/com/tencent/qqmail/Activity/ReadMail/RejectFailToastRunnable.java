/*
 * Shows a reject-failure error tip through the activity's tips view, unless the activity has
 * already finished.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class RejectFailToastRunnable implements Runnable
{
    final CallbackWrapper holder;

    RejectFailToastRunnable(CallbackWrapper callbackwrapper)
    {
        holder = callbackwrapper;
    }

    public final void run()
    {
        if (holder.activity.hasfinish)
        {
            return;
        } else
        {
            holder.activity.qmTips.showError("拒收失败");
            return;
        }
    }
}
