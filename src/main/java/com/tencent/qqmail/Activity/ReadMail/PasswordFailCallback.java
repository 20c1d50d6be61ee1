/*
 * Error listener for the folder password check. It ignores the error object and posts
 * FilePasswordPromptRunnable to reopen the password input on the UI thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class PasswordFailCallback
    implements ObjectCallback
{

    final FilePasswordOkListener holder;

    PasswordFailCallback(FilePasswordOkListener filepasswordoklistener)
    {
        holder = filepasswordoklistener;
    }

    public final void onObjectValue(Object obj)
    {
        UiThreadHelper.runOnUiThread(new FilePasswordPromptRunnable(this));
    }
}
