/*
 * Handles a failed folder request for the folder list. It packs the folder status, its list item
 * and the error's description into a map, cancels any open password dialog, and sends the map to
 * the list's listHandler as a message.
 */
package com.tencent.qqmail.FolderList;

import android.os.Message;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;

import java.util.HashMap;

final class PasswordErrorCallback
  implements ObjectCallback
{
  final FolderList folderList;
  final IndexStatus indexStatus;
  final FolderItem folderItem;
  
  PasswordErrorCallback(FolderList paramFolderList, IndexStatus paramIndexStatus, FolderItem paramFolderItem)
  {
    this.folderList = paramFolderList;
    this.indexStatus = paramIndexStatus;
    this.folderItem = paramFolderItem;
  }
  
  @Override
  public final void onObjectValue(Object paramObject)
  {
    Message localMessage = new Message();
    HashMap localHashMap = new HashMap();
    localHashMap.put("folder", this.indexStatus);
    localHashMap.put("info", this.folderItem);
    // The value must be a NetworkError, or this cast fails; its description becomes the error
    // text.
    localHashMap.put("message", ((NetworkError)paramObject).description);
    localMessage.obj = localHashMap;
    if (this.folderList.passwordDialog != null) {
      this.folderList.passwordDialog.cancel();
    }
    // The map carries the folder, its list item and the error text for listHandler.
    this.folderList.listHandler.sendMessage(localMessage);
  }
}
