package com.tencent.qqmail.Utilities.QMNetwork.login;

import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginStatusType;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.cache.CacheProxy;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.HashMap;

/**
 * Handles a login response: validates sid, stores uin and sid on the user, then marks login ready.
 */
final class LoginSuccessListener implements ResponseCallback {
	final LoginManager loginController;
	final RequestCallback callbacks;
	
	LoginSuccessListener(LoginManager lctrl, RequestCallback callbacks) {
		loginController = lctrl;	
		this.callbacks = callbacks;
	}

	@Override
	public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
		// Responses that arrive while no user is set are dropped without any callback.
		if (loginController.user != null) {
			NetworkError error = LoginManager.checkLoginError(loginController, response);
			if (error == null) {	
				QMUser user = loginController.user;
				
				Object obj = response.getResponseObject();
				HashMap res = null;
				// With no parsed object, the result map is looked up in CacheProxy by the raw
				// response string.
				if (obj == null) {
					res = (HashMap) CacheProxy.get(response.getResponseString());
				}else {
					res = (HashMap) obj;
				}
				// A missing or empty sid is reported as an unknown login error, and the user is
				// left unchanged.
				if (res.get("sid") == null || ((String) res.get("sid")).length() == 0) {
					LoginErrorInfo info = new LoginErrorInfo();
					info.setErrorType(LoginErrorType.QMLoginErrorTypeUnknow);
					if (callbacks != null && callbacks.getErrorCallback() != null) {
						callbacks.getErrorCallback().onError(request, info);
					}
					return;
				}
				
				res.get("dns");
				
				if ("bizmail".equals(res.get("product"))) {
					user.setBizmailType(true);
				}
				
				String uin = (String) res.get("uin");
				user.setUin(uin);
				
				ActionTracker.trackUin(uin);

				user.status.setSid((String) res.get("sid"));

				// The login uin is set only when no auto-login value exists.
				if (user.getAutoLogin() == null) {
					user.setLoginUin(uin);
				}
				
				// The user is saved before the status becomes ready and the session is refreshed.
				user.save();
				loginController.setLoginStatus(QMLoginStatusType.QMLoginStatusTypeLoginReady);
				QMNetworkManager.getInstance().refreshSession();		
				
				// The "loginsucess" event is posted only when a response callback exists.
				if (callbacks != null && callbacks.getResponseCallback() != null) {
					EventBus.post("loginsucess", (Object) null);
					callbacks.getResponseCallback().onResponse(request, response);
				}							
			}else {
				// Through the request's error path (LoginErrorListener), like any login error.
				request.responseError(error);
			}	
		}

	}
}
