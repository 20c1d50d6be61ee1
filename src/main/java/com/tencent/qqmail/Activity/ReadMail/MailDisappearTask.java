/*
 * Runs the activity's mail-disappear handling on the UI thread unless the activity has already
 * finished.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class MailDisappearTask implements Runnable {
	final MailDisappearListener owner;
	
	MailDisappearTask(MailDisappearListener owner) {
		this.owner = owner;
	}	
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		this.owner.activity.mailDisappear();
	}	
}
