package com.tencent.qqmail.Activity.Media;

import java.util.List;

/**
 * Contract for a media store offering items grouped by bucket name, a clearable selection with
 * index lookup, a display name, and a thumbnail switch.
 */
public abstract interface MediaDataSource {
  public abstract void clearSelection();

  public abstract String getDisplayName(boolean arg);

  public abstract List getItemsByBucket(String arg);

  public abstract List getSelectedItems();

  public abstract int indexOfItem(MediaItemInfo arg);

  public abstract void setShowThumbnails(boolean arg);
}
