/*
 * Re-reads the mail from MailController's cache with the request info it was given and stores it
 * as the activity's mailData. It then renders the header again, keeping the detail view's expanded
 * state. Once the activity has finished it does nothing.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailRequestInfo;

final class MailLoadRunnable
    implements Runnable
{
    final RejectResultCallback owner;
    final Object mailObject;

    MailLoadRunnable(RejectResultCallback paramRejectResultCallback, Object paramObject)
    {
        this.owner = paramRejectResultCallback;
        this.mailObject = paramObject;
    }

    @Override
    public final void run()
    {
        if (this.owner.activity.hasfinish)
            return;
        ReadMailActivity localReadMailActivity = this.owner.activity;
        MailController.getInstance();
        // mailObject must be a MailRequestInfo; any other type makes this cast throw
        // ClassCastException.
        localReadMailActivity.mailData = MailController.getCachedMail((MailRequestInfo)this.mailObject);
        boolean bool;
        // Without a detail view the header is rendered collapsed.
        if (this.owner.activity.detailView != null)
            bool = this.owner.activity.detailView.isExpanded();
        else
            bool = false;
        this.owner.activity.renderHeader(false, bool);
    }
}
