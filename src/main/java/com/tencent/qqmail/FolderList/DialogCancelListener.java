/*
 * Dialog button handler that cancels the folder list's password dialog, whichever button index or
 * dialog instance is passed in.
 */
package com.tencent.qqmail.FolderList;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final FolderList folderList;
  
  DialogCancelListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.folderList.passwordDialog.cancel();
  }
}
