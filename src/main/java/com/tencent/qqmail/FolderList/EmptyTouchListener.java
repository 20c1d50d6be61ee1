/*
 * Touch handler that returns false for every event, so the touch is reported as not consumed and
 * the view's own handling goes ahead.
 */
package com.tencent.qqmail.FolderList;

import android.view.MotionEvent;
import android.view.View;

final class EmptyTouchListener
  implements View.OnTouchListener
{
  final FolderList folderList;
  
  EmptyTouchListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return false;
  }
}
