/*
 * Scrolls the folder list view back to its first row. On API level 8 or higher it uses an animated
 * smoothScrollToPosition. Older levels jump there with setSelection.
 */
package com.tencent.qqmail.FolderList;

import android.os.Build;

final class ScrollToTopRunnable
  implements Runnable
{
  final FolderList folderList;
  
  ScrollToTopRunnable(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final void run()
  {
    if (Build.VERSION.SDK_INT >= 8)
    {
      this.folderList.folderListView.smoothScrollToPosition(0, 0);
      return;
    }
    this.folderList.folderListView.setSelection(0);
  }
}
