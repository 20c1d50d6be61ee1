/*
 * Focuses the input field of the folder list's password dialog, the same field that
 * SearchDialogConfirmListener reads. It then toggles the soft keyboard so the password can be
 * typed at once.
 */
package com.tencent.qqmail.FolderList;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable
  implements Runnable
{
  final FolderList folderList;
  
  ShowKeyboardRunnable(FolderList paramFolderList)
  {
    this.folderList = paramFolderList;
  }
  
  @Override
  public final void run()
  {
    ((EditText)this.folderList.passwordDialog.findViewById(2131296425)).requestFocus();
    ((InputMethodManager)this.folderList.getApplicationContext().getSystemService("input_method")).toggleSoftInput(0, 2);
  }
}
