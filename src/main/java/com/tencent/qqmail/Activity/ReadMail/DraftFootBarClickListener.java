/*
 * Handles the foot-bar draft button, marking it selected first.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;

final class DraftFootBarClickListener
    implements android.view.View.OnClickListener
{

    final ReadMailActivity activity;

    DraftFootBarClickListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onClick(View view)
    {
        activity.SetFootBarBtnSelected(view);
        // Folder id "4" opens the draft through handleDraft; in any other folder, a dialog built
        // from a layout resource is shown instead.
        if (activity.mailData.getInformation().getFolderId().equals("4"))
            activity.handleDraft();
        else
            activity.getDialogWithSourse(0x7f030056).show();
    }
}
