/*
 * Row tag for MediaSelectAdapter holding the check box, thumbnail view and click listener, so
 * recycled rows skip findViewById and listener rebinding.
 */
package com.tencent.qqmail.Activity.Media;

import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;

final class MediaViewHolder {
  CheckBox checkBox;
  ImageView imageView;
  OnClickListener clickListener;

  private MediaViewHolder() {
    super();
  }

  MediaViewHolder(byte arg1) {
    this();
  }
}
