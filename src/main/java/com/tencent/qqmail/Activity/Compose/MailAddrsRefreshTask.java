/*
 * Runnable whose only action is to request input focus on the address control.
 */
package com.tencent.qqmail.Activity.Compose;

final class MailAddrsRefreshTask implements Runnable {
	/** 收发件人控件 */
	final MailAddrsViewControl control;

	MailAddrsRefreshTask(MailAddrsViewControl c) {
		control = c;
	}

	@Override
	public final void run() {
		control.requestInputFocus();
	}
}
