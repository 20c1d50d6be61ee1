/*
 * Passes an attachment to the SD-card file explorer. The tapped view's Integer tag picks an item
 * from the mail's attachment list, which is sent with the mail id and type 1 under request code 0.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.qqmail.Activity.SdcardFileExplorer.SdcardFileExplorer;
import com.tencent.qqmail.Model.QMDomain.MailAttach;

import java.util.ArrayList;

final class SdcardAttachOpenClickListener
    implements android.view.View.OnClickListener
{

    final ReadMailActivity activity;
    final Dialog dialog;

    SdcardAttachOpenClickListener(ReadMailActivity readmailactivity, Dialog dialog1)
    {
        activity = readmailactivity;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        int i = ((Integer)view.getTag()).intValue();
        ArrayList arraylist = activity.mailData.getInformation().getAttachList();
        int j;
        Intent intent;
        // A null attachment list counts as size zero, so nothing is started.
        if (arraylist == null)
            j = 0;
        else
            j = arraylist.size();
        // The index must be below the list size; for example, two attachments accept tags 0 and 1.
        // Otherwise nothing starts, but the dialog is still closed.
        if (j > 0 && i < j)
        {
            MailAttach mailattach = (MailAttach)arraylist.get(i);
            // Unescapes the URL in place on the shared attachment, e.g. "x=1&amp;y=2" becomes
            // "x=1&y=2".
            mailattach.setDownloadUrl(mailattach.getDownloadUrl().replace("&amp;", "&"));
            intent = new Intent(activity, SdcardFileExplorer.class);
            intent.putExtra("attach", mailattach);
            intent.putExtra("id", activity.mailId);
            intent.putExtra("type", 1);
            activity.startActivityForResult(intent, 0);
        }
        dialog.dismiss();
    }
}
