/*
 * Handles the cancel option of a pending mail's action dialog: it asks the mail service to cancel
 * sending the mail whose id the adapter stored when the row was selected, then closes that dialog.
 */
package com.tencent.qqmail.SendMailList;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.QMNetwork.MailService;

final class CancelButtonListener implements OnClickListener
{
    CancelButtonListener(SendMailListAdapter paramSendMailListAdapter)
    {
        this.adapter = paramSendMailListAdapter;
    }

    public final void onClick(View paramView)
    {
        MailService.getInstance().cancelSendMail(adapter.mailId);
        // currentDialog stays null until the adapter has shown its first action dialog, hence the
        // check.
        if (adapter.currentDialog != null)
            adapter.currentDialog.cancel();
    }

    final SendMailListAdapter adapter;
}
