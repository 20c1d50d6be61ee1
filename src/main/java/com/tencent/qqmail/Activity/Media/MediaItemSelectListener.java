/*
 * Adapts ItemSelectListener for QMMediaActivity by passing each selected position to its static
 * openBucket.
 */
package com.tencent.qqmail.Activity.Media;

final class MediaItemSelectListener implements ItemSelectListener {
  final QMMediaActivity mediaActivity;

  MediaItemSelectListener(QMMediaActivity arg1) {
    super();
    this.mediaActivity = arg1;
  }

  @Override
  public final void onItemSelected(int arg2) {
    QMMediaActivity.openBucket(this.mediaActivity, arg2);
  }
}
