/*
 * Click handler that keeps a folder list reference, but its onClick takes no action for any view.
 */
package com.tencent.qqmail.FolderList;

import android.view.View;

final class EmptyClickListener
  implements View.OnClickListener
{
  final FolderList folderList;
  
  EmptyClickListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final void onClick(View paramView) {}
}
