/*
 * Reports the end of a request to the registry's complete listener through notifyComplete. The
 * request, response and any error are ignored, so the listener cannot tell success from failure.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class SyncCompletionCallbackD
  implements CompleteCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  SyncCompletionCallbackD(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onComplete(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse, NetworkError paramNetworkError)
  {
    // Nothing is reported when no registry was supplied, or when the registry has no complete
    // listener set.
    if (callbacks != null) {
      callbacks.notifyComplete();
    }
  }
}
