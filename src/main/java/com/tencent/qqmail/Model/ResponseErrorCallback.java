/*
 * An error callback that forwards only the NetworkError to the registry's notifyError and drops
 * the request.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ResponseErrorCallback
  implements ErrorCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  ResponseErrorCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onError(QMNetworkRequest paramQMNetworkRequest, NetworkError paramNetworkError)
  {
    // Skipped when built with a null registry. notifyError itself does nothing if no error
    // listener is set.
    if (callbacks != null) {
      callbacks.notifyError(paramNetworkError);
    }
  }
}
