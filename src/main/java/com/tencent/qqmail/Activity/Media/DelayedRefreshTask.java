/*
 * Sleeps 500 ms on whichever thread runs it, then calls loadMediaItems. Any exception, including
 * an interrupt during the sleep, ends the task silently.
 */
package com.tencent.qqmail.Activity.Media;

final class DelayedRefreshTask implements Runnable {
  final QMMediaActivity mediaActivity;

  DelayedRefreshTask(QMMediaActivity arg1) {
    super();
    this.mediaActivity = arg1;
  }

  @Override
  public final void run() {
    try {
      Thread.sleep(500);
      QMMediaActivity.loadMediaItems(this.mediaActivity);
    }
    catch(Exception v0) {
    }

  }
}
