/*
 * Handler tied to a SettingToastActivity. It accepts message code 0 and ignores every message.
 */
package com.tencent.qqmail.Settings;

import android.os.Handler;
import android.os.Message;

final class ToastHandler extends Handler {
	final SettingToastActivity toastActivity;

	ToastHandler(SettingToastActivity settingtoastactivity) {
		toastActivity = settingtoastactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			break;
		}
	}
}
