/*
 * Dialog button handler that closes the dialog and then finishes the read-mail activity, so
 * pressing it leaves the screen.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;

final class DismissAndFinishClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReadMailActivity activity;

    DismissAndFinishClickListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }

}
