/*
 * Reopens the current mail from the activity's mail id, folder index and parent id, with
 * loadMailCallBack handling the result; it neither checks hasfinish nor hides loading.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailRequestInfo;

final class ReloadMailRunnable
    implements Runnable
{

    final ReadMailActivity activity;

    ReloadMailRunnable(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void run()
    {
        MailRequestInfo mailrequestinfo = new MailRequestInfo(activity.mailId, activity.folderIdx, activity.parentId);
        MailController.getInstance().openMail(mailrequestinfo, activity.loadMailCallBack());
    }
}
