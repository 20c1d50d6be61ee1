/*
 * Confirms a delete: it removes the adapter's selected mail through the mail service, lowers the
 * adapter's pending count by one, and closes the dialog.
 */
package com.tencent.qqmail.SendMailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.tencent.qqmail.Utilities.QMNetwork.MailService;
import com.tencent.qqmail.Utilities.ui.MailSendNotifier;

final class DeleteConfirmListener implements OnClickListener
{
    DeleteConfirmListener(DeleteClickListener paramDeleteClickListener)
    {
        this.deleteClickListener = paramDeleteClickListener;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    	
        MailService.getInstance().deleteMail(this.deleteClickListener.adapter.mailId);
        deleteClickListener.adapter.count--;
        // When the last pending mail is deleted, for example when count goes from 1 to 0, the
        // notifier is asked to retry any failed send.
        if(deleteClickListener.adapter.count==0){
        	MailSendNotifier.getInstance().retrySendIfFailed();
        }
        paramDialogInterface.dismiss();
    }

    final DeleteClickListener deleteClickListener;
}
