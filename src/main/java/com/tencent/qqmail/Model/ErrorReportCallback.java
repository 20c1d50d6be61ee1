/*
 * Forwards each network error as it is to CallbackRegistry.notifyError, with no wrapping map, and
 * ignores the request.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ErrorReportCallback
  implements ErrorCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  ErrorReportCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onError(QMNetworkRequest paramQMNetworkRequest, NetworkError paramNetworkError)
  {
    // With a null registry, the error goes nowhere.
    if (callbacks != null) {
      callbacks.notifyError(paramNetworkError);
    }
  }
}
