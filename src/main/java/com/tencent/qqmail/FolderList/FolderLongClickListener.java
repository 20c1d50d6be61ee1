/*
 * Long press on a folder list row runs the same opening steps as a tap. It highlights the row,
 * shifts the position by one, looks the folder up, and opens it, the send list or the password
 * dialog. Unlike the tap handler it does not call markStateSaved first. Every path returns false,
 * so the long press is never reported as consumed.
 */
package com.tencent.qqmail.FolderList;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class FolderLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final FolderList folderList;
  final ListAdapter fla;
  
  FolderLongClickListener(FolderList paramFolderList, ListAdapter paramListAdapter)
  {
    this.folderList = paramFolderList;
    this.fla = paramListAdapter;
  }
  
  public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    FolderList.highlightRow(this.folderList, paramView);
    // Position 0 becomes -1 and is skipped. Position 5, for example, maps to adapter folder 4.
    paramInt -= 1;
    if (paramInt != -1)
    {
      FolderItem localFolderItem = ((FolderListAdapter)this.fla).getFolderAt(paramInt);
      IndexStatus localIndexStatus = localFolderItem.indexStatus;
      if (!this.folderList.inSearchMode)
      {
        // A set skip flag is reset, a "sync" event is posted and the list refreshed. Processing
        // then continues into the checks below.
        if (this.folderList.skipNextClick)
        {
          FolderList.resetSkipClick(this.folderList);
          EventBus.post("sync", null);
          this.folderList.refreshFolderList();
        }
        if (!this.folderList.skipNextLongClick)
        {
          // Title rows, rows without index status and the "note__" folder are not opened, but the
          // row is still redrawn.
          if ((!localFolderItem.isTitle) && (localIndexStatus != null) && (localIndexStatus.getInformation().getFolderIdx().compareTo("note__") != 0))
          {
            if (localIndexStatus.getInformation().getFolderIdx().compareTo("send__") == 0)
            {
              FolderList.openSendMailList(this.folderList);
            }
            else
            {
              QMUser localQMUser = LoginManager.getInstance().getUser();
              // The folder opens directly if a folder password is stored for the current user or
              // the folder is not locked. Otherwise the password dialog is shown.
              if (((localQMUser != null) && (localQMUser.folderPassword() != null)) || (!localIndexStatus.getInformation().isLoced())) {
                FolderList.openFolder(this.folderList, localIndexStatus, localFolderItem);
              } else {
                FolderList.showPasswordDialog(this.folderList, localIndexStatus, localFolderItem, null, 0);
              }
            }
          }
          paramView.postInvalidate();
          return false;
        }
      }
    }
    return false;
  }
}
