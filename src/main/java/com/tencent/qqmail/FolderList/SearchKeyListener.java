/*
 * Key handler for the password input field. On a key-down event with key code 66 it trims the
 * field's text and sends it to MailController's folder password check. The callbacks come from
 * FolderList.createPasswordCallbacks for the stored folder and row. The matching key-up event does
 * not start a second check, and the handler always returns false so the view still handles the
 * key.
 */
package com.tencent.qqmail.FolderList;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;

final class SearchKeyListener
  implements View.OnKeyListener
{
  final FolderList folderList;
  final IndexStatus indexStatus;
  final FolderItem folderItem;
  final EditText searchInput;
  
  SearchKeyListener(FolderList paramFolderList, EditText paramEditText, IndexStatus paramIndexStatus, FolderItem paramFolderItem)
  {
    this.folderList = paramFolderList;
    this.searchInput = paramEditText;
    this.indexStatus = paramIndexStatus;
    this.folderItem = paramFolderItem;
  }
  
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 66) && (paramKeyEvent.getAction() == 0)) {
      MailController.getInstance().checkFolderPassword(this.searchInput.getText().toString().trim(), FolderList.createPasswordCallbacks(this.folderList, this.indexStatus, this.folderItem));
    }
    return false;
  }
}
