/*
 * VoidListener whose onVoid does nothing; it stores the activity but never uses it.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.VoidListener;

final class NoopCallback implements VoidListener {
	final MailListActivity activity;
	NoopCallback(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}
	@Override
	public final void onVoid() {
	}
}
