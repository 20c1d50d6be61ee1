/*
 * A completion callback that calls the registry's notifyComplete once a request ends, whatever the
 * response or error. None of its three arguments are read.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class SyncCompletionCallback
  implements CompleteCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  SyncCompletionCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onComplete(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse, NetworkError paramNetworkError)
  {
    // Two guards apply: this one for a missing registry, and notifyComplete's own for a missing
    // complete listener.
    if (callbacks != null) {
      callbacks.notifyComplete();
    }
  }
}
