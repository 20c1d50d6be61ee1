/*
 * Caps a list view's height after each global layout: when the measured height exceeds maxHeight,
 * the layout params height is set to maxHeight.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.ViewTreeObserver;
import android.widget.ListView;

final class ListHeightLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AliasDialogHelper helper;
  final ListView listView;
  final int maxHeight;

  ListHeightLayoutListener(AliasDialogHelper paramAliasDialogHelper, ListView paramListView, int paramInt)
  {
    this.helper = paramAliasDialogHelper;
    this.listView = paramListView;
    this.maxHeight = paramInt;
  }

  public final void onGlobalLayout()
  {
    if (this.listView.getHeight() > this.maxHeight)
      this.listView.getLayoutParams().height = this.maxHeight;
  }
}
