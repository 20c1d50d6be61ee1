/*
 * Replaces the activity's mail with the received MailUI and redraws the header. The redraw keeps
 * avatar edit mode if the detail view is in it. It then hides loading and enables the toolbar,
 * which ends the state that MailInitTask sets up.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.UIDomain.MailUI;

final class MailDataUpdateTask implements Runnable {
	final MailDataListener owner;
	final Object mailObject;
	
	MailDataUpdateTask(MailDataListener owner, Object mailObject) {
		this.owner = owner;
		this.mailObject = mailObject;
	}	
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		owner.activity.mailData = (MailUI) mailObject;
		// Defaults to false when no detail view has been created yet.
		boolean editAvatar = false;
		if (owner.activity.detailView != null) editAvatar = owner.activity.detailView.isEditAvatar();
		owner.activity.renderHeader(true, editAvatar);
		
		this.owner.activity.hideLoading();
		this.owner.activity.enableToolbar();
	}	
}
