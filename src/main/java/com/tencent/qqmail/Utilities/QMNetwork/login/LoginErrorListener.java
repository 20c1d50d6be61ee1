/*
 * Handles a failed login request when a user is present. It marks the login as failed, calls the
 * network manager's cancelRequest with an error, reports automatic-login failures on the event
 * bus, and passes the mapped error to the caller's error callback.
 */
package com.tencent.qqmail.Utilities.QMNetwork.login;

import com.tencent.qqmail.Utilities.QMNetwork.CancelledError;
import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginStatusType;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class LoginErrorListener implements ErrorCallback {
	final LoginManager loginController;
	final boolean autoLogin;
	final RequestCallback callbacks;
	
	LoginErrorListener(LoginManager loginController, boolean bAutoLogin, RequestCallback callbacks) {
		this.loginController = loginController;
		autoLogin = bAutoLogin;
		this.callbacks = callbacks;
	}

	@Override
	public final void onError(QMNetworkRequest request, NetworkError error) {
		if (this.loginController.user != null) {
			NetworkError mappedError = LoginManager.toLoginError(error);  
			loginController.setLoginStatus(QMLoginStatusType.QMLoginStatusTypeLoginError);
			
			// A cancellation is not passed on to cancelRequest; a null mapped error fails both
			// instanceof tests and is replaced by a new CancelledError.
			if (!(mappedError instanceof CancelledError)) { 
				NetworkError cancelError = mappedError;
				if(!(mappedError instanceof LoginErrorInfo
					|| mappedError instanceof NetworkError)) {
					cancelError = new CancelledError();
				}
				QMNetworkManager.getInstance().cancelRequest(cancelError);
			}
			
			// The event carries the original error, while the caller receives the mapped one.
			if (autoLogin) EventBus.post("autoLoginError", error); 
	
			if (callbacks != null) {
				if(callbacks.getErrorCallback() != null) 
					callbacks.getErrorCallback().onError(request, mappedError);
			}
		}
	}   
}
