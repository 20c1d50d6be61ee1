/*
 * Adapter for picking media items. checkedStates holds one flag per position, selectedItems holds
 * the picked items, and toggleItem keeps the two in step before notifying selectionListener.
 * MediaCheckClickListener, attached once per row in getView, reads the row id as the position,
 * flips the row's check box, and calls toggleItem. restoreSelection marks items from an earlier
 * selection as checked and turns thumbnail mode on.
 */
package com.tencent.qqmail.Activity.Media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.qqmail.Utilities.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public final class MediaSelectAdapter extends ArrayAdapter {
  private int layoutResId;
  List selectedItems;
  /**
   * Sized once to the list length and indexed by position in getView and toggleItem, so the list
   * must not grow after construction.
   */
  Boolean[] checkedStates;
  public ItemSelectListener selectionListener;
  private boolean thumbnailMode;
  private List items;

  public MediaSelectAdapter(Context arg2, List arg3) {
    super(arg2, 2130903103, arg3);
    this.selectedItems = new ArrayList();
    this.items = arg3;
    this.layoutResId = 2130903103;
    this.checkedStates = new Boolean[arg3.size()];
    int v0;
    for(v0 = 0; v0 < this.checkedStates.length; ++v0) {
      // Every flag starts as false rather than null, because toggleItem and getView call
      // booleanValue on it.
      this.checkedStates[v0] = Boolean.valueOf(false);
    }
  }

  // Toggles the checked state of an item and notifies the listener
  static void toggleItem(MediaSelectAdapter arg3, int arg4) {
    MediaItemInfo v0 = (MediaItemInfo)arg3.getItem(arg4);
    if(arg3.selectedItems != null) {
      // For example, if position 3 is false, one tap sets it true and adds item 3; a second tap
      // sets it false and removes the item again.
      arg3.checkedStates[arg4] = Boolean.valueOf(!arg3.checkedStates[arg4].booleanValue());
      if(arg3.checkedStates[arg4].booleanValue()) {
        arg3.selectedItems.add(v0);
      }
      else {
        // remove uses equals and drops only the first equal entry.
        arg3.selectedItems.remove(v0);
      }
    }

    // The listener is told even when selectedItems is null and no flag changed.
    if(arg3.selectionListener != null) {
      arg3.selectionListener.onItemSelected(arg4);
    }
  }

  /**
   * This is static, so it clears the BitmapCache singleton rather than anything owned by one
   * adapter.
   */
  public static void recycle() {
    BitmapCache.getInstance().clear(true);
  }

  public final void restoreSelection(List arg5) {
    int v0;
    for(v0 = 0; v0 < arg5.size(); ++v0) {
      // An item not found in the list gives -1 and sets no flag, but addAll below still adds it to
      // selectedItems. An item already selected ends up in the list twice.
      int v1 = this.items.indexOf(arg5.get(v0));
      if(v1 >= 0 && (v1 < this.checkedStates.length)) {
        this.checkedStates[v1] = Boolean.valueOf(true);
      }
    }

    this.selectedItems.addAll(arg5);
    this.setThumbnailMode(true);
  }

  @Override
  public final View getView(int arg6, View arg7, ViewGroup arg8) {
    MediaViewHolder v0;
    if(arg7 == null) {
      arg7 = LayoutInflater.from(this.getContext()).inflate(this.layoutResId, null);
      v0 = new MediaViewHolder(((byte)0));
      v0.imageView = arg7.findViewById(2131296508);
      v0.checkBox = arg7.findViewById(2131296509);
      arg7.setTag(v0);
    }
    else {
      v0 = (MediaViewHolder)arg7.getTag();
    }

    MediaItemInfo v1 = (MediaItemInfo)this.getItem(arg6);
    if(this.selectedItems != null) {
      // The box is reset from the flags on every bind, because a recycled row still shows the
      // previous position's state.
      v0.checkBox.setChecked(this.checkedStates[arg6].booleanValue());
    }

    // Matching the item id lets ThumbnailLoader skip a bitmap that arrives after this view was
    // rebound.
    v0.imageView.setId(v1.id);
    v1.showThumbnail(v0.imageView, this.thumbnailMode);
    // The row id is the position that MediaCheckClickListener passes to toggleItem.
    arg7.setId(arg6);
    if(v0.clickListener == null) {
      MediaCheckClickListener v6 = new MediaCheckClickListener(this);
      v0.clickListener = v6;
      arg7.setOnClickListener(v6);
    }

    return arg7;
  }

  public final void setThumbnailMode(boolean arg1) {
    this.thumbnailMode = arg1;
  }
}
