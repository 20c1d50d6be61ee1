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
        // The activity is reached through the callback's parent chain.
        this.holder.parent.owner.activity.qmTips.showError("添加联系人失败");
    }
}
