/*
 * Handles the foot-bar delete button, marking it selected before deciding how to delete.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;

final class DeleteFootBarClickListener
    implements android.view.View.OnClickListener
{

    final ReadMailActivity activity;

    DeleteFootBarClickListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(View view)
    {
        activity.SetFootBarBtnSelected(view);
        // Mails in folder id "5" or "6" get a dialog built from a layout resource; any other
        // folder deletes at once with deleteMail(false).
        if (activity.mailData.getInformation().getFolderId().equals("5") || activity.mailData.getInformation().getFolderId().equals("6"))
        {
            activity.getDialogWithSourse(0x7f030051).show();
            return;
        } else
        {
            activity.deleteMail(false);
            return;
        }
    }
}
