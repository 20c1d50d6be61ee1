/*
 * Reopens the current mail on the UI thread after the folder password is accepted, reusing the
 * activity's mail id, folder index and parent id.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailRequestInfo;

final class ReloadMailAfterPasswordRunnable
    implements Runnable
{

    final PasswordResultCallback holder;

    ReloadMailAfterPasswordRunnable(PasswordResultCallback passwordresultcallback)
    {
        holder = passwordresultcallback;
    }

    public final void run()
    {
        // A finished activity is left alone, so no load starts and loading is not hidden.
        if (holder.holder.activity.hasfinish)
        {
            return;
        } else
        {
            holder.holder.activity.hideLoading();
            MailRequestInfo mailrequestinfo = new MailRequestInfo(holder.holder.activity.mailId, holder.holder.activity.folderIdx, holder.holder.activity.parentId);
            MailController.getInstance().openMail(mailrequestinfo, holder.holder.activity.loadMailCallBack());
            // firstInReadMail is cleared on this path only after openMail has been called.
            holder.holder.activity.firstInReadMail = false;
            return;
        }
    }
}
