/*
 * Result callback for a folder password check. It cancels the password dialog and then opens the
 * folder with the index status and row it was built with. Both values passed to onPair are
 * ignored, so the same steps run whatever the pair carries.
 */
package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;

final class FolderActionCallback
  implements PairListener
{
  final FolderList folderList;
  final IndexStatus indexStatus;
  final FolderItem folderItem;
  
  FolderActionCallback(FolderList paramFolderList, IndexStatus paramIndexStatus, FolderItem paramFolderItem)
  {
    this.folderList = paramFolderList;
    this.indexStatus = paramIndexStatus;
    this.folderItem = paramFolderItem;
  }
  
  @Override
  public final void onPair(Object paramObject1, Object paramObject2)
  {
    this.folderList.passwordDialog.cancel();
    FolderList.openFolder(this.folderList, this.indexStatus, this.folderItem);
  }
}
