/*
 * Response callback tied to a SettingToastActivity. It discards every network response, so
 * requests that use it get no success handling.
 */
package com.tencent.qqmail.Settings;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

final class NetworkCallbackNoop implements ResponseCallback {
	final SettingToastActivity toastActivity;

	NetworkCallbackNoop(SettingToastActivity settingtoastactivity) {
		toastActivity = settingtoastactivity;
	}

	@Override
	public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
	}
}
