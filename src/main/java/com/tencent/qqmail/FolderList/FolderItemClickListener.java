/*
 * Handles a tap on a folder list row. It first calls markStateSaved and highlightRow, then shifts
 * the position down by one and looks the folder up in the adapter. Nothing more happens in search
 * mode or while skipNextLongClick is set. Title rows and the "note__" folder are not opened. The
 * "send__" folder goes to openSendMailList, and any other folder opens directly or through the
 * password dialog.
 */
package com.tencent.qqmail.FolderList;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class FolderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FolderList folderList;
  final ListAdapter fla;
  
  FolderItemClickListener(FolderList paramFolderList, ListAdapter paramListAdapter)
  {
    this.folderList = paramFolderList;
    this.fla = paramListAdapter;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    FolderList.markStateSaved(this.folderList);
    FolderList.highlightRow(this.folderList, paramView);
    // Position 0 becomes -1 and is skipped. Otherwise, for example, list position 3 reads adapter
    // folder 2.
    paramInt -= 1;
    if (paramInt != -1)
    {
      FolderItem localFolderItem = ((FolderListAdapter)this.fla).getFolderAt(paramInt);
      IndexStatus localIndexStatus = localFolderItem.indexStatus;
      if (!this.folderList.inSearchMode)
      {
        // A set skip flag is reset, a "sync" event is posted and the list refreshed. The tap then
        // still goes on to the checks below.
        if (this.folderList.skipNextClick)
        {
          FolderList.resetSkipClick(this.folderList);
          EventBus.post("sync", null);
          this.folderList.refreshFolderList();
        }
        if (!this.folderList.skipNextLongClick)
        {
          // Title rows, rows with no index status and the "note__" folder fall through to the
          // redraw without opening anything.
          if ((!localFolderItem.isTitle) && (localIndexStatus != null) && (localIndexStatus.getInformation().getFolderIdx().compareTo("note__") != 0))
          {
            if (localIndexStatus.getInformation().getFolderIdx().compareTo("send__") == 0)
            {
              FolderList.openSendMailList(this.folderList);
            }
            else
            {
              QMUser localQMUser = LoginManager.getInstance().getUser();
              // The folder opens at once when the user has a stored folder password or the folder
              // is not locked. A null user counts as having no stored password, so a locked folder
              // then needs the dialog.
              if (((localQMUser != null) && (localQMUser.folderPassword() != null)) || (!localIndexStatus.getInformation().isLoced())) {
                FolderList.openFolder(this.folderList, localIndexStatus, localFolderItem);
              } else {
                FolderList.showPasswordDialog(this.folderList, localIndexStatus, localFolderItem, null, 0);
              }
            }
          }
          // Requests a redraw of the tapped row after any opening step.
          paramView.postInvalidate();
          return;
        }
      }
    }
  }
}
