/*
 * Applies the captured payload to the mail service's setting as a Boolean; a non-Boolean payload
 * throws ClassCastException when run.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.QMNetwork.MailService;

final class BooleanSettingRunnable implements Runnable {
	BooleanSettingRunnable(BooleanSettingCallback booleanSettingCallback, Object obj) { this.owner = booleanSettingCallback; this.value=obj; }
	final BooleanSettingCallback owner;
	final Object value;
	public final void run() {
		MailService.getInstance().updateSetting((Boolean) (value));
	}
}
