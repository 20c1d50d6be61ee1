/*
 * Forwards an auto-login error event, with its payload unchanged, to the application context's
 * handler for that error.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

final class AutoLoginErrorHandler implements IEventCallback {
	AutoLoginErrorHandler(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;
	@Override
    public final void callback(final Object obj) {
        application.handleAutoLoginError(obj);
    }
}
