/*
 * Event callback whose callback method ignores its payload and has no effect.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

final class NoOpCallback implements IEventCallback {
	NoOpCallback(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;
	@Override
    public final void callback(final Object obj) {
    }
}
