/*
 * A second dialog button handler that behaves like DismissOnlyClickListener: pressing it just
 * dismisses the dialog and changes nothing in the activity.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;

final class DismissOnlyClickListener2
    implements android.content.DialogInterface.OnClickListener
{

    final ReadMailActivity activity;

    DismissOnlyClickListener2(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

}
