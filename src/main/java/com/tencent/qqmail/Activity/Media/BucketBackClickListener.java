/*
 * Click listener that hands every click straight to finishAndNotify on the QMMediaBucketActivity
 * it was built with; the clicked view is not read.
 */
package com.tencent.qqmail.Activity.Media;

import android.view.View;

final class BucketBackClickListener implements View.OnClickListener {
  final QMMediaBucketActivity bucketActivity;

  BucketBackClickListener(QMMediaBucketActivity arg1) {
    super();
    this.bucketActivity = arg1;
  }

  @Override
  public final void onClick(View arg1) {
    this.bucketActivity.finishAndNotify();
  }
}
