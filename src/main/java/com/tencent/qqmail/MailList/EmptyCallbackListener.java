/*
 * Implements VoidListener with an empty onVoid, so notifications delivered to it have no effect.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.VoidListener;

final class EmptyCallbackListener implements VoidListener {
	final MailListActivity activity;

	EmptyCallbackListener(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVoid() {
	}
}
