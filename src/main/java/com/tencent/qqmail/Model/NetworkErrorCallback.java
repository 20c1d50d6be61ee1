/*
 * Reports a network error by handing the NetworkError object itself to the registry's error slot.
 * The failing request is not passed on.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class NetworkErrorCallback
  implements ErrorCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  NetworkErrorCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onError(QMNetworkRequest paramQMNetworkRequest, NetworkError paramNetworkError)
  {
    // No registry means no report.
    if (callbacks != null) {
      callbacks.notifyError(paramNetworkError);
    }
  }
}
