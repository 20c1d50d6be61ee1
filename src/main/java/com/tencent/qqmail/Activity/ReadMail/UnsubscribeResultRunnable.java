/*
 * Reports the result of an unsubscribe, doing nothing if the activity has finished. A mail with no
 * colId is reported as moved to the trash and removed through mailDisappear; otherwise only the
 * success tip is shown.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class UnsubscribeResultRunnable
    implements Runnable
{
    final MailLoadCallback2 owner;

    UnsubscribeResultRunnable(MailLoadCallback2 paramMailLoadCallback2)
    {
        this.owner = paramMailLoadCallback2;
    }

    @Override
    public final void run()
    {
        if (this.owner.activity.hasfinish)
            return;
        if (this.owner.activity.mailData.getInformation().getColId() == null)
        {
            this.owner.activity.qmTips.showSuccess("邮件已移入垃圾箱");
            this.owner.activity.mailDisappear();
            return;
        }
        this.owner.activity.qmTips.showSuccess("退订成功");
    }
}
