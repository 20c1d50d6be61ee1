/*
 * Turns a click in the attachment list into an AttachItemCallback call. It first tags the clicked
 * view with its AttachInfo and its position, so the callback can read both from the view alone.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmail.Model.QMDomain.AttachInfo;

final class ComposeAttachItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QMComposeAttach attachView;

  ComposeAttachItemClickListener(QMComposeAttach paramQMComposeAttach)
  {
    this.attachView = paramQMComposeAttach;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    paramView.setTag(2131296256, (AttachInfo)this.attachView.getAdapter().getItem(paramInt));
    paramView.setTag(2131296257, Integer.valueOf(paramInt));
    // The cast relies on each row view being a QMComposeAttachItem; the tags are set even when no
    // listener is attached.
    if (this.attachView.attachListener != null)
      this.attachView.attachListener.onAttachItemClicked((QMComposeAttachItem)paramView);
  }
}
