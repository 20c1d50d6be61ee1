/*
 * First render of a mail: stores the MailUI if one arrived and initializes the activity. It then
 * draws the header with the toolbar disabled and loading shown, and sets hasPrefetch.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.UIDomain.MailUI;

final class MailInitTask implements Runnable {
	final MailLoadListener owner;
	final Object mailObject;
	
	MailInitTask(MailLoadListener owner, Object mailObject) {
		this.owner = owner;
		this.mailObject = mailObject;
	}

	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		// A null object keeps the mailData that was already set, so init and renderHeader work on
		// the earlier mail.
		if (mailObject != null) this.owner.activity.mailData = (MailUI) mailObject;
		this.owner.activity.init();
		this.owner.activity.disableToolbar();
		this.owner.activity.renderHeader(true, false);
		this.owner.activity.hideErrorView();
		this.owner.activity.showLoading();
		this.owner.activity.hasPrefetch = true;
	}	

}
