/*
 * On a load failure, clears the pending request reference, hides loading and shows the error view,
 * unless the activity has finished.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class MailErrorTask implements Runnable {
	final MailErrorListener owner;
	
	MailErrorTask(MailErrorListener owner) {
		this.owner = owner;
	}	
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		this.owner.activity.mailHttpRequest = null;
		this.owner.activity.hideLoading();
		this.owner.activity.showErrorView();
	}
}
