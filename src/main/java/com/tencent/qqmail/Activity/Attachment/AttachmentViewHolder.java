/*
 * Holds the views of one attachment list row, found once when the row is inflated and stored as
 * its tag, plus the adapter that created it.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AttachmentViewHolder
{
  ImageView backIcon;
  ImageView arrowIcon;
  RelativeLayout fileLayout;
  RelativeLayout dirLayout;
  final AttachmentListAdapter adapter;
  TextView nameText;
  TextView sizeText;
  TextView dirNameText;
  ImageView fileIcon;

  AttachmentViewHolder(AttachmentListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
