/*
 * Forwards a mail list response, together with the FolderSearchKey given at construction and the
 * registry, to MailController.handleMailListResult.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

final class FolderResultCallback
  implements ResponseCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  final FolderSearchKey folderHolder;
  
  FolderResultCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry, FolderSearchKey paramFolderSearchKey)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
    folderHolder = paramFolderSearchKey;
  }
  
  @Override
  public final void onResponse(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse)
  {
    // With no registry, the response is not handed on at all, so handleMailListResult is only ever
    // reached from here with a non-null registry.
    if (callbacks != null) {
      MailController.handleMailListResult(paramQMNetworkResponse, folderHolder, callbacks);
    }
  }
}
