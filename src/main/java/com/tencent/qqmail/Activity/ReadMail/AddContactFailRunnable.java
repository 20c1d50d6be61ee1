/*
 * Shows the "add contact failed" error tip on the activity, which it reaches through three nested
 * holder fields of its callback.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class AddContactFailRunnable
    implements Runnable
{
    final AddContactFailCallback holder;

    AddContactFailRunnable(AddContactFailCallback paramAddContactFailCallback)
    {
        this.holder = paramAddContactFailCallback;
    }

    @Override
    public final void run()
    {
        this.holder.holder.holder.activity.qmTips.showError("添加联系人失败");
    }
}
