/*
 * Dialog button handler that deletes the current mail with deleteMail(true) and then closes the
 * dialog; the direct foot-bar path passes false instead.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;

final class DeleteMailClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReadMailActivity activity;

    DeleteMailClickListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.deleteMail(true);
        dialoginterface.dismiss();
    }

}
