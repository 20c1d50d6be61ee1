/*
 * Resend option: it asks the mail service to resend the mail whose id the adapter stored when the
 * row was selected, then cancels the action dialog if one is present.
 */
package com.tencent.qqmail.SendMailList;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.QMNetwork.MailService;

final class ResendClickListener implements OnClickListener
{
    ResendClickListener(SendMailListAdapter paramSendMailListAdapter)
    {
        this.adapter = paramSendMailListAdapter;
    }

    public final void onClick(View paramView)
    {
        MailService.getInstance().resendMail(adapter.mailId);
        if (this.adapter.currentDialog != null)
            this.adapter.currentDialog.cancel();
    }

    final SendMailListAdapter adapter;
}
