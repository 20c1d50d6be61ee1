/*
 * Success listener for the folder password check. It ignores both pair values and posts
 * ReloadMailAfterPasswordRunnable so the mail is opened again on the UI thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class PasswordResultCallback
    implements PairListener
{

    final FilePasswordOkListener holder;

    PasswordResultCallback(FilePasswordOkListener filepasswordoklistener)
    {
        holder = filepasswordoklistener;
    }

    public final void onPair(Object obj, Object obj1)
    {
        UiThreadHelper.runOnUiThread(new ReloadMailAfterPasswordRunnable(this));
    }
}
