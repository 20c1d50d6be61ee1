/*
 * Error callback tied to a SettingToastActivity. It discards every network error, so failed
 * requests that use it are silent.
 */
package com.tencent.qqmail.Settings;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class NetworkErrorCallbackNoop implements ErrorCallback {
	final SettingToastActivity toastActivity;

	NetworkErrorCallbackNoop(SettingToastActivity settingtoastactivity) {
		toastActivity = settingtoastactivity;
	}

	@Override
	public final void onError(QMNetworkRequest request, NetworkError error) {
	}
}
