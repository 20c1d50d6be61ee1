/*
 * Click listener that forwards every click to cancelSelection on its QMMediaActivity, ignoring the
 * clicked view.
 */
package com.tencent.qqmail.Activity.Media;

import android.view.View;

final class MediaBackClickListener implements View.OnClickListener {
  final QMMediaActivity mediaActivity;

  MediaBackClickListener(QMMediaActivity arg1) {
    super();
    this.mediaActivity = arg1;
  }

  @Override
  public final void onClick(View arg1) {
    this.mediaActivity.cancelSelection();
  }
}
