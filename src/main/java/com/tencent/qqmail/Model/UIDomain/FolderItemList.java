/*
 * Builds the folder navigation as up to five groups: system, app, user, pop and tag. Each group
 * becomes a FolderItemUI holding the index statuses of that group's folders. Groups with no
 * folders are skipped, so a position counts only the non-empty groups, in that order, and
 * getFolderCount returns how many there are. Both methods lock on the storage's folder object.
 */
package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Model.QMDomain.Folder;

import java.util.ArrayList;

public final class FolderItemList
  extends MailStorageAccess
{
  private FolderItemUI createFolderItem(String type, ArrayList folders)
  {
    return new FolderItemUI(type, getMailStorage().getIndexStatuses(folders));
  }
  
  public final FolderItemUI getFolderItem(int position)
  {
    synchronized (getMailStorage().folder)
    {
      Folder folder = getMailStorage().getFolder();
      int remaining;
      if ((folder.systemFolder != null) && (folder.systemFolder.size() > 0))
      {
        // When the system group has folders it always takes position 0, and every later group
        // shifts down by one.
        if (position == 0)
        {
          ArrayList systemFolder = folder.getSystemFolder();
          ArrayList sendList = getMailStorage().getIndexItems("send__");
          // The outbox is listed right after "4__" only while it holds mails
          if ((sendList != null) && (sendList.size() > 0))
          {
            // The insertion happens only if "4__" is present; otherwise the list is stored
            // unchanged, without "send__".
            if (!systemFolder.contains("send__")) {
              for (int i = 0; i < systemFolder.size(); i++) {
                if (((String)systemFolder.get(i)).equals("4__"))
                {
                  systemFolder.add(i + 1, "send__");
                  break;
                }
              }
            }
          }
          else
          {
            systemFolder.remove("send__");
          }
          // The edited list is stored first because the item below is built from the folder's
          // systemFolder field.
          folder.setSystemFolder(systemFolder);
          return createFolderItem("system", folder.systemFolder);
        }
        remaining = position - 1;
      }
      else
      {
        remaining = position;
      }
      // Example: with system, user and tag groups present but no app or pop folders, position 1
      // gives the user group and position 2 gives the tag group.
      if ((folder.appFolder != null) && (folder.appFolder.size() > 0))
      {
        if (remaining == 0) {
          return createFolderItem("app", folder.appFolder);
        }
        remaining--;
      }
      if ((folder.userFolder != null) && (folder.userFolder.size() > 0))
      {
        if (remaining == 0) {
          return createFolderItem("user", folder.userFolder);
        }
        remaining--;
      }
      if ((folder.popFolder != null) && (folder.popFolder.size() > 0))
      {
        if (remaining == 0) {
          return createFolderItem("pop", folder.popFolder);
        }
        remaining--;
      }
      if ((folder.tagFolder != null) && (folder.tagFolder.size() > 0) && (remaining == 0)) {
        return createFolderItem("tag", folder.tagFolder);
      }
      // Positions beyond the last non-empty group return null.
      return null;
    }
  }
  
  public final int getFolderCount()
  {
    synchronized (getMailStorage().folder)
    {
      Folder folder = getMailStorage().getFolder();
      if (folder == null) {
        return 0;
      }
      int count = 0;
      if ((folder.getSystemFolder() != null) && (folder.getSystemFolder().size() > 0)) {
        count = 1;
      }
      if ((folder.getPopFolder() != null) && (folder.getPopFolder().size() > 0)) {
        count++;
      }
      if ((folder.getUserFolder() != null) && (folder.getUserFolder().size() > 0)) {
        count++;
      }
      if ((folder.getTagFolder() != null) && (folder.getTagFolder().size() > 0)) {
        count++;
      }
      if ((folder.getAppFolder() != null) && (folder.getAppFolder().size() > 0)) {
        count++;
      }
      return count;
    }
  }
}
