/*
 * Handles a tap on a row of the pending-mail list. It copies the row's mail, id and subject into
 * the adapter, where the dialog option listeners read them. It then picks a dialog layout by send
 * state, shows it through the adapter, and wires each option that the chosen layout contains.
 * Finally it moves the row highlight and the previous-dialog tracking to the new dialog.
 */
package com.tencent.qqmail.SendMailList;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeState;
import com.tencent.qqmail.R;

final class ItemClickListener implements OnClickListener
{
    ItemClickListener(SendMailListAdapter paramSendMailListAdapter, MailItem paramMailItem)
    {
        this.adapter = paramSendMailListAdapter;
        this.mailItem = paramMailItem;
    }

    public final void onClick(View paramView)
    {
    	// The cast needs a compose mail; the stored id is what delete, cancel and resend act on,
    	// and the stored mail is what re-edit posts.
    	this.adapter.composeMail = ((ComposeMailUI)this.mailItem.getMail());
        this.adapter.mailId = adapter.composeMail.getInformation().getMailId();
        this.adapter.subject = adapter.composeMail.getInformation().getSubject();
        boolean bool;
        // Ready, waiting and sending mails get the delete-only layout; canceled, failed and every
        // other state get the other action layout.
        if ((this.adapter.composeMail.getSendState() == ComposeState.QMComposeStateReady) || (this.adapter.composeMail.getSendState() == ComposeState.QMComposeStateWaiting)|| (this.adapter.composeMail.getSendState() == ComposeState.QMComposeStateSending))
                    bool = true;
        else if (adapter.composeMail.getSendState() == ComposeState.QMComposeStateCanceled){
        	bool = false;
        } else if(adapter.composeMail.getSendState() == ComposeState.QMComposeStateFail){
        	bool = false;
        }else
                    bool = false;
        if (bool)
        	this.adapter.showActionDialog(R.layout.send_mail_delete_view);
        else
        	this.adapter.showActionDialog(R.layout.send_mail_action_dialog);
        // showActionDialog has just set currentDialog, so these lookups read the new dialog; an id
        // the layout lacks yields null.
        TextView localTextView1 = (TextView)this.adapter.currentDialog.findViewById(R.id.adialog_subject);
        if((localTextView1 != null) && (this.adapter.subject != null))
        {
                    String str;
                    // A null subject leaves the text untouched; an empty one shows the Chinese
                    // no-subject placeholder.
                    if (this.adapter.subject.equals(""))
                                str = "(无主题)";
                    else
                                str = this.adapter.subject;
                    localTextView1.setText(str);
        }
        
        TextView tmpDelOption = (TextView)this.adapter.currentDialog.findViewById(R.id.adialog_delete);
        TextView tmpCancelOption = (TextView)this.adapter.currentDialog.findViewById(R.id.adialog_cancel);
        TextView tmpReEditOption = (TextView)this.adapter.currentDialog.findViewById(R.id.adialog_reedit);
        TextView tmpReSendOption = (TextView)this.adapter.currentDialog.findViewById(R.id.adialog_resend);
        // Each option is wired only if the chosen layout has it, so this one code path serves both
        // layouts.
        if(tmpDelOption != null){
        	tmpDelOption.setOnClickListener(new DeleteClickListener(this.adapter));
        }
        if(tmpCancelOption != null){
        	 tmpCancelOption.setOnClickListener(new CancelButtonListener(this.adapter));
        }
        if(tmpReEditOption != null){
        	tmpReEditOption.setOnClickListener(new ReEditClickListener(this.adapter));
        }
        if(tmpReSendOption != null){
       	 	tmpReSendOption.setOnClickListener(new ResendClickListener(this.adapter));
        }
        if(this.adapter.selectedView != null){
        	this.adapter.selectedView.setSelected(false);
        }
        	
        // The previous action dialog, if any, is closed because the new one is already showing.
        if(this.adapter.lastDialog != null)
            this.adapter.lastDialog.dismiss();

        if(paramView != null){
        	this.adapter.selectedView =  paramView;
        	this.adapter.selectedView.setSelected(true);
        }
        	
        if(this.adapter.currentDialog != null)
             this.adapter.lastDialog = this.adapter.currentDialog;
        // The dismiss listener clears the row highlight when this dialog closes.
        this.adapter.currentDialog.setOnDismissListener(new ItemDismissListener(this));
    }

    final MailItem mailItem;
    final SendMailListAdapter adapter;
}
