/*
 * Hands a setting event's payload to BooleanSettingRunnable on the UI thread, which applies it as
 * a Boolean mail-service setting.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

final class BooleanSettingCallback implements IEventCallback {
	BooleanSettingCallback(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;

	@Override
    public final void callback(final Object obj) {
        UiThreadHelper.runOnUiThread(new BooleanSettingRunnable(this, obj));
    }
}
