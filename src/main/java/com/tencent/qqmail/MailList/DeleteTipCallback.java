package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectReceiver;

/**
 * On receiving any value, shows a loading tip with a fixed delete-mail message, but only while the
 * activity still has tips.
 */
final class DeleteTipCallback implements ObjectReceiver {
	final MailListActivity activity;

	DeleteTipCallback(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValue(Object obj) {
		if (this.activity.tips != null)
			this.activity.tips.showLoading("删除邮件");
	}
}
