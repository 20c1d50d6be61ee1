/*
 * On any event, ignores the payload and runs FinishTopActivityRunnable, with this callback as its
 * owner, on the UI thread.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

final class UiPostCallback implements IEventCallback {
	UiPostCallback(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;
	@Override
	public final void callback(final Object obj) {
        UiThreadHelper.runOnUiThread(new FinishTopActivityRunnable(this));
    }
}
