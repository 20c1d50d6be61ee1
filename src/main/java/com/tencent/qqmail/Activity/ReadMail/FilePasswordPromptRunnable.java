/*
 * Runs on the UI thread after the folder password check reports an error.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class FilePasswordPromptRunnable
    implements Runnable
{

    final PasswordFailCallback holder;

    FilePasswordPromptRunnable(PasswordFailCallback passwordfailcallback)
    {
        holder = passwordfailcallback;
    }

    public final void run()
    {
        // Does nothing once the activity has finished; otherwise it reopens the password input
        // with false and hides the loading indicator.
        if (holder.holder.activity.hasfinish)
        {
            return;
        } else
        {
            holder.holder.activity.doFilePasswordInput(false);
            holder.holder.activity.hideLoading();
            return;
        }
    }
}
