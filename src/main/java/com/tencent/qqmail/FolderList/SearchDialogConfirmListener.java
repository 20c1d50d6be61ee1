/*
 * Confirm button of the folder password dialog. It reads the dialog's input field and trims
 * surrounding whitespace, so "  abc " becomes "abc". It then asks MailController to check that
 * text as the folder password. The outcome goes to callbacks that
 * FolderList.createPasswordCallbacks builds for this listener's folder and row.
 */
package com.tencent.qqmail.FolderList;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;

final class SearchDialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final FolderList folderList;
  final IndexStatus indexStatus;
  final FolderItem folderItem;
  
  SearchDialogConfirmListener(FolderList paramFolderList, IndexStatus paramIndexStatus, FolderItem paramFolderItem)
  {
    this.folderList = paramFolderList;
    this.indexStatus = paramIndexStatus;
    this.folderItem = paramFolderItem;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // This is the same field id that ShowKeyboardRunnable focuses.
    EditText localEditText = (EditText)this.folderList.passwordDialog.findViewById(2131296425);
    MailController.getInstance().checkFolderPassword(localEditText.getText().toString().trim(), FolderList.createPasswordCallbacks(this.folderList, this.indexStatus, this.folderItem));
  }
}
