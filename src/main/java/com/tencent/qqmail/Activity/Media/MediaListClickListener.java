/*
 * Click listener that finds the list view by id in its QMMediaBase and passes it to the static
 * scrollToTop; the clicked view is not used, and that id must belong to an AbsListView or the cast
 * throws.
 */
package com.tencent.qqmail.Activity.Media;

import android.view.View;
import android.widget.AbsListView;

final class MediaListClickListener implements View.OnClickListener {
  final QMMediaBase mediaBase;

  MediaListClickListener(QMMediaBase arg1) {
    super();
    this.mediaBase = arg1;
  }

  @Override
  public final void onClick(View arg2) {
    QMMediaBase v2 = this.mediaBase;
    QMMediaBase.scrollToTop((AbsListView) this.mediaBase.findViewById(2131296317));
  }
}
