/*
 * Adapts ItemSelectListener to QMMediaBucketActivity by forwarding each selected position
 * unchanged to its static selectItemAt.
 */
package com.tencent.qqmail.Activity.Media;

final class BucketSelectListener implements ItemSelectListener {
  final QMMediaBucketActivity bucketActivity;

  BucketSelectListener(QMMediaBucketActivity arg1) {
    super();
    this.bucketActivity = arg1;
  }

  @Override
  public final void onItemSelected(int arg2) {
    QMMediaBucketActivity.selectItemAt(this.bucketActivity, arg2);
  }
}
