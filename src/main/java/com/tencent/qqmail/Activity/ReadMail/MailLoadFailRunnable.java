/*
 * Handles a failed mail load on the UI thread. It clears the pending request and replaces the
 * loading indicator with the error view. When isNotice is set, it also starts a mobile sync once.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;

final class MailLoadFailRunnable
    implements Runnable
{

    final MailLoadErrorCallback holder;

    MailLoadFailRunnable(MailLoadErrorCallback mailloaderrorcallback)
    {
        holder = mailloaderrorcallback;
    }

    public final void run()
    {
        if (holder.activity.hasfinish)
            return;
        holder.activity.mailHttpRequest = null;
        holder.activity.hideLoading();
        holder.activity.showErrorView();
        if (holder.activity.isNotice)
        {
            // The flag is reset before syncing so that a later failed load does not start the sync
            // again.
            holder.activity.isNotice = false;
            MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMRegisterTypeUnset);
            return;
        } else
        {
            return;
        }
    }
}
