/*
 * Handler that switches the signature screen's window background by message code: 0 makes it white
 * and 1 makes it transparent.
 */
package com.tencent.qqmail.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;

final class SignBackgroundHandler extends Handler {
	final SettingSignActivity signActivity;

	SignBackgroundHandler(SettingSignActivity settingsignactivity) {
		signActivity = settingsignactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			// -1 is the colour int 0xFFFFFFFF, opaque white.
			ColorDrawable colordrawable = new ColorDrawable(-1);
			signActivity.getWindow().setBackgroundDrawable(colordrawable);
			break;
		case 1:
			// 0 is a fully transparent colour, so the content behind the window shows through.
			ColorDrawable colordrawable1 = new ColorDrawable(0);
			signActivity.getWindow().setBackgroundDrawable(colordrawable1);
			break;
		}
	}
}
