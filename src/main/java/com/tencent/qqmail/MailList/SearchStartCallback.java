package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

/**
 * When a search starts, hides the keyboard, shows a searching tip and keeps a non-null request as
 * currentRequest. All of this is skipped when the activity has no tips.
 */
final class SearchStartCallback implements ObjectReceiver {
	final MailListActivity activity;

	SearchStartCallback(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValue(Object request) {
		if (this.activity.tips != null) {
			this.activity.hideKeyBoard();
			this.activity.tips.showLoading("邮件搜索中...");
			if (request != null)
				this.activity.currentRequest = ((QMNetworkRequest) request);
		}
	}
}
