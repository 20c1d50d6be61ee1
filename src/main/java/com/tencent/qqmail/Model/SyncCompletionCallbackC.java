/*
 * On completion of a request, calls notifyComplete on the registry given at construction. Success
 * and failure are treated alike, since the error argument is not examined.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class SyncCompletionCallbackC
  implements CompleteCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  SyncCompletionCallbackC(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onComplete(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse, NetworkError paramNetworkError)
  {
    // A null registry turns the callback into a no-op, and an empty complete slot has the same
    // effect inside notifyComplete.
    if (callbacks != null) {
      callbacks.notifyComplete();
    }
  }
}
