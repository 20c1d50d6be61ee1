/*
 * On a response, passes the request and response to the registry's data listener. It then stores
 * the password captured at construction on the user that LoginManager currently holds.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class FolderPasswordSaveCallback
  implements ResponseCallback
{
  final CallbackRegistry callbacks;
  final MailController owner;
  final String folderPassword;
  
  FolderPasswordSaveCallback(MailController paramMailController, CallbackRegistry paramCallbackRegistry, String paramString)
  {
    owner = paramMailController;
    callbacks = paramCallbackRegistry;
    folderPassword = paramString;
  }
  
  @Override
  public final void onResponse(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse)
  {
    if (callbacks != null) {
      callbacks.notifyResult(paramQMNetworkRequest, paramQMNetworkResponse);
    }
    // This runs after the listener call, and whether or not a registry exists, so while the
    // listener runs the user does not yet hold the new value.
    LoginManager.getInstance().getUser().saveFolderPassword(folderPassword);
  }
}
