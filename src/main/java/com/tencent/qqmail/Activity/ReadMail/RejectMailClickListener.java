/*
 * Dialog button handler that calls rejectMail on the read-mail activity and then dismisses the
 * dialog it belongs to.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;

final class RejectMailClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReadMailActivity activity;

    RejectMailClickListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.rejectMail();
        dialoginterface.dismiss();
    }

}
