package com.tencent.qqmail.Activity.Media;

import android.view.View;

/**
 * A click here calls finishSelection on the media activity.
 */
final class MediaRefreshClickListener implements View.OnClickListener {
  final QMMediaActivity mediaActivity;

  MediaRefreshClickListener(QMMediaActivity arg1) {
    super();
    this.mediaActivity = arg1;
  }

  @Override
  public final void onClick(View arg1) {
    QMMediaActivity.finishSelection(this.mediaActivity);
  }
}
