/*
 * Runnable that calls onMediaLoaded on its QMMediaActivity; the code posting it decides which
 * thread runs it.
 */
package com.tencent.qqmail.Activity.Media;

final class MediaUpdateTask implements Runnable {
  final QMMediaActivity mediaActivity;

  MediaUpdateTask(QMMediaActivity arg1) {
    super();
    this.mediaActivity = arg1;
  }

  @Override
  public final void run() {
    QMMediaActivity.onMediaLoaded(this.mediaActivity);
  }
}
