/*
 * Starts a search over all mail with the field's untrimmed text when the editor action id is 6, 0
 * or 2; any other id does nothing. Returning false leaves the action to the default handling as
 * well.
 */
package com.tencent.qqmail.FolderList;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final FolderList folderList;
  
  SearchEditorActionListener(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 6) || (paramInt == 0) || (paramInt == 2)) {
      FolderList.searchAllMail(this.folderList, paramTextView.getText().toString());
    }
    return false;
  }
}
