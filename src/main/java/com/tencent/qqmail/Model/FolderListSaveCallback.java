/*
 * On a response, writes the folder list captured at construction into MailController's shared
 * static mailCache under the given folder id. It then notifies the registry's data listener with
 * two nulls. The response itself is not read.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.ArrayList;

final class FolderListSaveCallback
  implements ResponseCallback
{
  final ArrayList folderList;
  final CallbackRegistry callbacks;
  final MailController owner;
  final String folderId;
  
  FolderListSaveCallback(MailController paramMailController, ArrayList paramArrayList, String paramString, CallbackRegistry paramCallbackRegistry)
  {
    owner = paramMailController;
    folderList = paramArrayList;
    folderId = paramString;
    callbacks = paramCallbackRegistry;
  }
  
  @Override
  public final void onResponse(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse)
  {
    // This runs before the notification, and even without a registry, so a data listener that
    // reads the cache sees the saved list.
    MailController.mailCache.saveFolderList(folderList, folderId);
    if (callbacks != null) {
      callbacks.notifyResult(null, null);
    }
  }
}
