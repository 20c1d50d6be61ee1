/*
 * Handles a failed login request for LoginActivity. If the activity is not destroyed, it
 * re-enables the login button on the UI thread, dismisses the loading tip, and records the error
 * under requestType. Then, unless the error is a cancellation or the activity is ignoring
 * responses, it sends one empty message to a handler chosen by the error's type. A
 * LoginNoDomainError goes to successHandler, a CgiErrorResult goes to errorHandler with its
 * appCode, and a LoginErrorInfo goes to timeoutHandler with its error type's ordinal.
 */
package com.tencent.qqmail.Activity.Login;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.CancelledError;
import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.CgiErrorResult;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginErrorInfo;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginNoDomainError;

final class LoginCallback2 implements ErrorCallback {
  final LoginActivity activity;
  final int requestType;

  LoginCallback2(LoginActivity arg1, int v2) {
    super();
    this.activity = arg1;
    this.requestType = v2;
  }

  @Override
  public final void onError(QMNetworkRequest arg3, NetworkError arg4) {
    // A destroyed activity gets nothing, not even an error record.
    if(!this.activity.destroyed) {
      UiThreadHelper.runOnUiThread(new EnableLoginButtonRunnable(this));
      this.activity.progressDialog.dismissAsync();
      LoginErrorReporter.getInstance().addError(this.requestType, arg4);
      // Cancellations are still counted by the reporter but trigger no message.
      if(arg4 instanceof CancelledError) {
        return;
      }

      if(this.activity.ignoreResponses) {
        return;
      }

      // Only the first matching type is routed; LoginNoDomainError is a LoginErrorInfo, so it is
      // tested first.
      if(arg4 instanceof LoginNoDomainError) {
        this.activity.successHandler.sendEmptyMessage(0);
        return;
      }

      if(!(arg4 instanceof LoginErrorInfo)) {
        if((arg4 instanceof CgiErrorResult)) {
          this.activity.errorHandler.sendEmptyMessage(((CgiErrorResult)arg4).appCode);
          return;
        }

        if((arg4 instanceof NetworkError)) {
          this.activity.netErrorHandler.sendEmptyMessage(0);
          return;
        }
        else {
          this.activity.confirmDialogHandler.sendEmptyMessage(0);
          return;
        }
      }

      LoginErrorInfo v0 = (LoginErrorInfo)arg4;
      // The message what is the enum ordinal, so reordering that enum changes what timeoutHandler
      // receives.
      this.activity.timeoutHandler.sendEmptyMessage(v0.getErrorType().ordinal());
      return;
    }
  }
}
