/*
 * Replaces mailData and redraws the header with the toolbar disabled, keeping the avatar edit
 * mode. Unlike MailDataUpdateTask, it leaves loading and the toolbar untouched. Unlike
 * MailInitTask, it stores a null object as it is. It also sets hasPrefetch.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.UIDomain.MailUI;

final class MailRenderTask implements Runnable {
	final MailRenderListener owner;
	final Object mailObject;
	
	MailRenderTask(MailRenderListener owner, Object mailObject) {
		this.owner = owner;
		this.mailObject = mailObject;
	}	
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		this.owner.activity.mailData = (MailUI) mailObject;
		this.owner.activity.disableToolbar();
		boolean editAvatar = false;
		if (this.owner.activity.detailView != null) editAvatar = this.owner.activity.detailView.isEditAvatar();
		this.owner.activity.renderHeader(true, editAvatar);
		this.owner.activity.hasPrefetch = true;
	}	
}
