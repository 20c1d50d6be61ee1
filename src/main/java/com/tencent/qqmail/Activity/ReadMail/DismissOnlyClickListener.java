/*
 * Dialog button handler that only closes the dialog it is attached to and leaves the read-mail
 * activity untouched.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;

final class DismissOnlyClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReadMailActivity activity;

    DismissOnlyClickListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
