/*
 * Error stage added to queued requests. Before passing an error on to the wrapped callback's error
 * slot, it calls refreshSession while a login is in progress. That lets a queue suspended for the
 * login resume once the status reads Logined.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginStatusType;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class LoginRetryErrorCallback implements ErrorCallback {
    final QMNetworkManager manager;
    final RequestCallback requestCallback;

    LoginRetryErrorCallback(QMNetworkManager qMNetworkManager, RequestCallback requestCallback2) {
        this.manager = qMNetworkManager;
        this.requestCallback = requestCallback2;
    }

    @Override
    public final void onError(QMNetworkRequest qMNetworkRequest, NetworkError networkError) {
        LoginManager instance = LoginManager.getInstance();
        synchronized (instance) {
            // refreshSession takes the same LoginManager lock again; Java monitors are reentrant,
            // so this nested lock does not block.
            if (instance.getLoginStatus2() == QMLoginStatusType.QMLoginStatusTypeLogining) {
                QMNetworkManager.refreshSession();
            }
        }
        if (this.requestCallback != null) {
            ErrorCallback errorCallback = this.requestCallback.getErrorCallback();
            if (errorCallback != null) {
                errorCallback.onError(qMNetworkRequest, networkError);
            }
        }
    }
}
