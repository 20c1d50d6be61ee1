/*
 * Runs on the UI thread after a contact is added and shows a success tip in the read-mail
 * activity.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class AddContactSuccessRunnable
    implements Runnable
{

    final AddContactSuccessCallback holder;

    AddContactSuccessRunnable(AddContactSuccessCallback addcontactsuccesscallback)
    {
        holder = addcontactsuccesscallback;
    }

    public final void run()
    {
        holder.holder.holder.activity.qmTips.showSuccess("添加联系人成功");
    }
}
