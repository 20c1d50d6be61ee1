/*
 * Adapter for album rows, each showing a bucket's thumbnail, name and item count. The counts are
 * computed once in the constructor from a map of bucket name to item list. A row click goes to
 * AlbumClickListener, which reads the row's view id, set to its position in getView, and passes it
 * to notifyItemSelected. toggleSelection and getSelectedItems keep a separate list of picked
 * items.
 */
package com.tencent.qqmail.Activity.Media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AlbumAdapter extends ArrayAdapter {
  private Integer[] itemCounts;
  private List selectedItems;
  public ItemSelectListener selectionListener;
  private int layoutResId;
  private boolean thumbnailMode;

  /**
   * Each item's bucketName must be a key in the map, because a missing key gives null and size()
   * then throws. Counts are fixed here, so later changes to the map's lists are not shown.
   */
  public AlbumAdapter(Context arg4, List arg5, Map arg6) {
    super(arg4, 2130903104, arg5);
    this.selectedItems = new ArrayList();
    this.layoutResId = 2130903104;
    this.thumbnailMode = true;
    int v0 = arg5.size();
    this.itemCounts = new Integer[v0];
    int v1 = 0;
    while(v1 < v0) {
      List v2 = (List)arg6.get(((MediaItemInfo)arg5.get(v1)).bucketName);
      this.itemCounts[v1] = Integer.valueOf(v2.size());
      ++v1;
    }
  }

  // Notifies the listener that an album was picked
  static void notifyItemSelected(AlbumAdapter arg1, int arg2) {
    if(arg1.selectionListener != null) {
      arg1.selectionListener.onItemSelected(arg2);
    }
  }

  public final void toggleSelection(MediaItemInfo arg2) {
    // contains and remove use equals, so a second toggle of an equal item removes it.
    if(this.selectedItems.contains(arg2)) {
      this.selectedItems.remove(arg2);
    }
    else {
      this.selectedItems.add(arg2);
    }
  }

  public final List getSelectedItems() {
    return this.selectedItems;
  }

  @Override
  public final View getView(int arg6, View arg7, ViewGroup arg8) {
    AlbumViewHolder v0;
    if(arg7 == null) {
      arg7 = LayoutInflater.from(this.getContext()).inflate(this.layoutResId, null);
      v0 = new AlbumViewHolder(((byte)0));
      v0.imageView = arg7.findViewById(2131296510);
      v0.titleView = arg7.findViewById(2131296511);
      v0.countView = arg7.findViewById(2131296512);
      arg7.setTag(v0);
    }
    else {
      v0 = (AlbumViewHolder)arg7.getTag();
    }

    MediaItemInfo v1 = (MediaItemInfo)this.getItem(arg6);
    // The image view takes the item id so ThumbnailLoader can tell whether the view was rebound
    // before its bitmap arrived.
    v0.imageView.setId(v1.id);
    v1.showThumbnail(v0.imageView, this.thumbnailMode);
    v0.titleView.setText(v1.bucketName);
    if(this.itemCounts[arg6] != null) {
      // A bucket mapped to 12 items shows "(12)".
      v0.countView.setText("(" + this.itemCounts[arg6] + ")");
    }

    // The row id is its position, and AlbumClickListener reads it at click time.
    arg7.setId(arg6);
    // The listener is attached once per holder. Because it reads the id when clicked, it stays
    // correct after the row is recycled.
    if(v0.clickListener == null) {
      AlbumClickListener v6 = new AlbumClickListener(this);
      v0.clickListener = v6;
      arg7.setOnClickListener(v6);
    }

    return arg7;
  }

  public final void setThumbnailMode(boolean arg1) {
    this.thumbnailMode = arg1;
  }
}
