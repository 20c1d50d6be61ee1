/*
 * On a login event, ignores the payload, initializes MailController for the current user's uin and
 * starts the application's push service. It assumes LoginManager already holds a user, because the
 * result of getUser is dereferenced directly.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

final class LoginPushCallback implements IEventCallback {
	LoginPushCallback(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;
	
	@Override
    public final void callback(final Object obj) {
        QMUser user = LoginManager.getInstance().getUser();
        MailController.init(application.getApplicationContext(), user.getUin());
        QMApplicationContext.sharedInstance().startPushService();
    }
}
