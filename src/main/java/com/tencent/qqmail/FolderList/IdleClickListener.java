/*
 * Click handler that holds a folder list reference, but its onClick takes no action for any click.
 */
package com.tencent.qqmail.FolderList;

import android.view.View;

final class IdleClickListener
  implements View.OnClickListener
{
  final FolderList folderList;
  
  IdleClickListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final void onClick(View paramView) {}
}
