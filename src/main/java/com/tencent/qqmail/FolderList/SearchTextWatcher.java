/*
 * Runs on each change to the search text. It shows the bottom clear button while the text is
 * non-empty and hides it once the text is empty. When ClearSearchClickListener sets the text to
 * "", this callback sees length 0 and hides the button again.
 */
package com.tencent.qqmail.FolderList;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
  implements TextWatcher
{
  final FolderList folderList;
  
  SearchTextWatcher(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  public final void afterTextChanged(Editable paramEditable) {}
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.toString().length() > 0)
    {
      this.folderList.bottomClearButton.setVisibility(0);
      return;
    }
    this.folderList.bottomClearButton.setVisibility(8);
  }
}
