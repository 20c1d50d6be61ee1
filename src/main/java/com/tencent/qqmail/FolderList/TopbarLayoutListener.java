/*
 * Runs adjustContentWidth on the folder list's topbar from a global layout pass, once the views
 * have been laid out. Later layout passes do not call it again.
 */
package com.tencent.qqmail.FolderList;

import android.view.ViewTreeObserver;

final class TopbarLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final FolderList folderList;
  
  TopbarLayoutListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  public final void onGlobalLayout()
  {
    this.folderList.getTopbar().adjustContentWidth();
    // one-shot: stop listening once the topbar has been laid out
    this.folderList.getTopbar().getRootLayout().getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
