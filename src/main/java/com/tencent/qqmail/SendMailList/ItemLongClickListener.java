/*
 * Handles a long press on a pending-mail row with the same steps as a tap. It loads the row's
 * mail, id and subject into the adapter and shows an action dialog whose layout depends on the
 * send state. It then wires whichever option views that layout has, and moves the row highlight
 * and previous-dialog tracking to the new dialog.
 */
package com.tencent.qqmail.SendMailList;

import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeState;
import com.tencent.qqmail.R;

final class ItemLongClickListener implements OnLongClickListener
{
	ItemLongClickListener(SendMailListAdapter paramSendMailListAdapter,
			MailItem paramMailItem) {
		this.adapter = paramSendMailListAdapter;
		this.mailItem = paramMailItem;
	}

	public final boolean onLongClick(View paramView) {
		// The cast needs a compose mail; the stored id drives delete, cancel and resend, and the
		// stored mail is what re-edit posts.
		this.adapter.composeMail = ((ComposeMailUI) this.mailItem.getMail());
		this.adapter.mailId = adapter.composeMail.getInformation().getMailId();
		this.adapter.subject = adapter.composeMail.getInformation().getSubject();
		// 长按事件用来显示重发、删除弹层
		boolean bool;
		// Ready, waiting and sending mails get the delete-only layout; all other states, canceled
		// and failed included, get the action layout.
		if ((this.adapter.composeMail.getSendState() == ComposeState.QMComposeStateReady)
				|| (this.adapter.composeMail.getSendState() == ComposeState.QMComposeStateWaiting)
				|| (this.adapter.composeMail.getSendState() == ComposeState.QMComposeStateSending))
			bool = true;
		else if (adapter.composeMail.getSendState() == ComposeState.QMComposeStateCanceled) {
			bool = false;
		} else if (adapter.composeMail.getSendState() == ComposeState.QMComposeStateFail) {
			bool = false;
		} else
			bool = false;
		if (bool)
			this.adapter.showActionDialog(R.layout.send_mail_delete_view);
		else
			this.adapter.showActionDialog(R.layout.send_mail_action_dialog);
		// currentDialog was just assigned by showActionDialog, so these lookups target the new
		// dialog and return null for ids the layout lacks.
		TextView localTextView1 = (TextView) this.adapter.currentDialog
				.findViewById(R.id.adialog_subject);
		if ((localTextView1 != null) && (this.adapter.subject != null)) {
			String str;
			// An empty subject shows the no-subject placeholder; a null subject leaves the field
			// as the layout defines it.
			if (this.adapter.subject.equals(""))
				str = "(无主题)";
			else
				str = this.adapter.subject;
			localTextView1.setText(str);
		}

		TextView tmpDelOption = (TextView) this.adapter.currentDialog
				.findViewById(R.id.adialog_delete);
		TextView tmpCancelOption = (TextView) this.adapter.currentDialog
				.findViewById(R.id.adialog_cancel);
		TextView tmpReEditOption = (TextView) this.adapter.currentDialog
				.findViewById(R.id.adialog_reedit);
		TextView tmpReSendOption = (TextView) this.adapter.currentDialog
				.findViewById(R.id.adialog_resend);
		if (tmpDelOption != null) {
			tmpDelOption.setOnClickListener(new DeleteClickListener(
					this.adapter));
		}
		if (tmpCancelOption != null) {
			tmpCancelOption.setOnClickListener(new CancelButtonListener(
					this.adapter));
		}
		if (tmpReEditOption != null) {
			tmpReEditOption.setOnClickListener(new ReEditClickListener(
					this.adapter));
		}
		if (tmpReSendOption != null) {
			tmpReSendOption
					.setOnClickListener(new ResendClickListener(this.adapter));
		}
		// The old row loses its highlight and the old dialog is closed before the pressed row is
		// highlighted and the new dialog becomes lastDialog.
		if (this.adapter.selectedView != null) {
			this.adapter.selectedView.setSelected(false);
		}

		if (this.adapter.lastDialog != null)
			this.adapter.lastDialog.dismiss();

		if (paramView != null) {
			this.adapter.selectedView = paramView;
			this.adapter.selectedView.setSelected(true);
		}

		if (this.adapter.currentDialog != null) {
			this.adapter.lastDialog = this.adapter.currentDialog;
		}
		// LongClickDismissListener clears the highlight when this dialog closes.
		this.adapter.currentDialog
				.setOnDismissListener(new LongClickDismissListener(this));
		// The long press is consumed, so no click follows and ItemClickListener does not open a
		// second dialog.
		return true;
	}

	final MailItem mailItem;
	final SendMailListAdapter adapter;
}
