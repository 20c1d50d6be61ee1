/*
 * Event listener for QMMediaBucketActivity. When an event arrives and the activity's loaded flag
 * is false, it calls markLoaded and then cancelAndSlideBack. If loaded is already true, it returns
 * at once. The event object is never read.
 */
package com.tencent.qqmail.Activity.Media;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class BucketReloadCallback implements EventListener {
  final QMMediaBucketActivity bucketActivity;

  BucketReloadCallback(QMMediaBucketActivity arg1) {
    super();
    this.bucketActivity = arg1;
  }

  @Override
  public final void onEvent(Object arg2) {
    if(this.bucketActivity.loaded) {
      return;
    }

    QMMediaBucketActivity.markLoaded(this.bucketActivity);
    QMMediaBucketActivity.cancelAndSlideBack(this.bucketActivity);
  }
}
