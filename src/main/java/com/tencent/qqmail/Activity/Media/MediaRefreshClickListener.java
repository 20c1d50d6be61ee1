package com.tencent.qqmail.Activity.Media;

import android.view.View;

/**
 * A click here calls access$5000 on the media activity.
 */
final class MediaRefreshClickListener implements View.OnClickListener {
  final QMMediaActivity mediaActivity;

  MediaRefreshClickListener(QMMediaActivity arg1) {
    super();
    this.mediaActivity = arg1;
  }

  @Override
  public final void onClick(View arg1) {
    QMMediaActivity.access$5000(this.mediaActivity);
  }
}
