package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;

/**
 * Runs when a search ends.
 */
final class SearchFinishCallback implements ObjectCallback {
	final MailListActivity activity;

	SearchFinishCallback(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onObjectValue(Object error) {
		// The request is cleared even when there is no tips view.
		this.activity.currentRequest = null;
		if (this.activity.tips != null) {
			// Code -1 shows the cancelled tip. A null argument or another code shows the failure
			// tip.
			if (error == null) {
				this.activity.tips.showError("搜索失败");
			} else if (((NetworkError) error).code.intValue() == -1) {
				this.activity.tips.showInfo("已取消搜索");
			} else {
				this.activity.tips.showError("搜索失败");
			}
		}
	}
}
