/*
 * Signals the registry's complete listener when a request finishes, with or without an error. The
 * request, response and error are left unread.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

final class SyncCompletionCallbackB
  implements CompleteCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  
  SyncCompletionCallbackB(MailController paramMailController, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onComplete(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse, NetworkError paramNetworkError)
  {
    // Without a registry, the completion is not reported. With one, notifyComplete still does
    // nothing unless a complete listener is set.
    if (callbacks != null) {
      callbacks.notifyComplete();
    }
  }
}
