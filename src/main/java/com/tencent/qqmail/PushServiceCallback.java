/*
 * Handles a pushed-mail event, ignoring a null payload. Otherwise it passes the PushMail to
 * ImageHelper.convertToMailUI and, only while the app is in the foreground, has MailController
 * start its sync thread. A payload of another type throws on the cast.
 */
package com.tencent.qqmail;

import android.content.Context;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushMail;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

final class PushServiceCallback implements IEventCallback {
	PushServiceCallback(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;
	
	@Override
    public final void callback(final Object obj) {
        if (obj != null) {
            final PushMail pushMail = (PushMail)obj;

            ImageHelper.convertToMailUI(pushMail);

            Context context = application.getApplicationContext();
            if (ImageHelper.isAppInForeground(context)) {
                MailController.getInstance().startSyncThread();
            }
        }
    }
}
