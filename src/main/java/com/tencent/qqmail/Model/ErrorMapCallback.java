/*
 * Wraps a network error in a HashMap, with the error under "error" and the literal string
 * "options" under "options". It then hands the map to the registry's notifyError, where the other
 * error callbacks pass the bare error. The request is not read, and nothing happens when no
 * registry was supplied.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

import java.util.HashMap;

final class ErrorMapCallback
  implements ErrorCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  ErrorMapCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onError(QMNetworkRequest paramQMNetworkRequest, NetworkError paramNetworkError)
  {
    if (callbacks != null)
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("error", paramNetworkError);
      localHashMap.put("options", "options");
      callbacks.notifyError(localHashMap);
    }
  }
}
