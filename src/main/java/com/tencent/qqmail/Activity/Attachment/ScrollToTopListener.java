/*
 * On click, smoothly scrolls the zip listing back to its first row.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Build;
import android.view.View;

final class ScrollToTopListener
  implements View.OnClickListener
{
  final ZipAttachmentActivity activity;

  ScrollToTopListener(ZipAttachmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // smoothScrollToPosition exists from API level 8, so on older versions the click does nothing.
    if (Integer.parseInt(Build.VERSION.SDK) >= 8)
      this.activity.listView.smoothScrollToPosition(0);
  }
}
