/*
 * Passes a network error unchanged to the registry's error listener through notifyError; the
 * request argument is not read.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ErrorNotifyCallback
  implements ErrorCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  ErrorNotifyCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onError(QMNetworkRequest paramQMNetworkRequest, NetworkError paramNetworkError)
  {
    // The registry is optional; without one, the error is dropped.
    if (callbacks != null) {
      callbacks.notifyError(paramNetworkError);
    }
  }
}
