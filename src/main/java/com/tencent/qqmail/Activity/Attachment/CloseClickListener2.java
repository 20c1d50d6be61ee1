/*
 * On click, marks the descendant of the tapped view that has the given id as selected, then
 * finishes the zip attachment activity.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  final ZipAttachmentActivity activity;

  CloseClickListener2(ZipAttachmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    paramView.findViewById(2131296462).setSelected(true);
    this.activity.finish();
  }
}
