/*
 * Row model for the folder list: either a section title that carries only a name and a null
 * indexStatus, or a folder entry that pairs an index status with a display name.
 */
package com.tencent.qqmail.FolderList;

import com.tencent.qqmail.Model.QMDomain.IndexStatus;

public final class FolderItem
{
  public boolean isTitle = false;
  public IndexStatus indexStatus;
  public String folderName;
  
  public FolderItem() {}
  
  public FolderItem(IndexStatus paramIndexStatus, String paramString)
  {
    this.indexStatus = paramIndexStatus;
    this.folderName = paramString;
  }
  
  public FolderItem(String paramString)
  {
    this.isTitle = true;
    this.folderName = paramString;
    this.indexStatus = null;
  }
}
