/*
 * Empties the folder list's bottom search field and gives it focus, so typing can restart at once;
 * the emptied text also hides the clear button through SearchTextWatcher.
 */
package com.tencent.qqmail.FolderList;

import android.view.View;

final class ClearSearchClickListener
  implements View.OnClickListener
{
  final FolderList folderList;
  
  ClearSearchClickListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.folderList.bottomSearchInput.setText("");
    this.folderList.bottomSearchInput.requestFocus();
  }
}
