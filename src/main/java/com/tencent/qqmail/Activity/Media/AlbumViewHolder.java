/*
 * Holds an album row's child views and click listener in the row's tag, so recycled rows skip
 * findViewById and listener rebinding.
 */
package com.tencent.qqmail.Activity.Media;

import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder {
  OnClickListener clickListener;
  TextView titleView;
  ImageView imageView;
  TextView countView;

  private AlbumViewHolder() {
    super();
  }

  AlbumViewHolder(byte arg1) {
    this();
  }
}
