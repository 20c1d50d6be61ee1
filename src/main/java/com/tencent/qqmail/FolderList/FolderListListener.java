/*
 * Dialog callback for the folder list. When the dialog is dismissed it calls abortRequest on the
 * list, so a pending request stops. Showing the dialog takes no action.
 */
package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Utilities.ui.DialogCallback;
import com.tencent.qqmail.Utilities.ui.TipsController;

final class FolderListListener
  extends DialogCallback
{
  final FolderList folderList;
  
  FolderListListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final void onDismissed()
  {
    this.folderList.abortRequest();
  }
  
  @Override
  public final void onShown(TipsController paramTipsController) {}
}
