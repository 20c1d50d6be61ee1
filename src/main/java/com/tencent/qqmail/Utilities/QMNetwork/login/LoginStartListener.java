/*
 * When a login request starts and a user is set, marks the login as in progress and then forwards
 * the start to the caller's start callback if one was supplied. The status is set first, so the
 * callback already sees it; with no user nothing happens.
 */
package com.tencent.qqmail.Utilities.QMNetwork.login;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginStatusType;

final class LoginStartListener implements StartCallback {
	final LoginManager loginController;
	final RequestCallback callbacks;

	LoginStartListener(LoginManager loginController, RequestCallback callbacks) {
		this.loginController = loginController;
		this.callbacks = callbacks;
	}

	@Override
	public final void onStart(QMNetworkRequest request) {
		if (this.loginController.user != null) {
			loginController.setLoginStatus(QMLoginStatusType.QMLoginStatusTypeLogining);
		
			if (callbacks != null) {
				if(callbacks.getStartCallback() != null) {
					callbacks.getStartCallback().onStart(request);
				}
			}
		}
	}
}
