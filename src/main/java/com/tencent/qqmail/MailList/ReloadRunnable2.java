/*
 * When run, it only tells the MailListActivity passed to its constructor to show its loading
 * state.
 */
package com.tencent.qqmail.MailList;

final class ReloadRunnable2
  implements Runnable
{
  final MailListActivity activity;
  
  ReloadRunnable2(MailListActivity paramMailListActivity)
  {
    activity = paramMailListActivity;
  }
  
  @Override
  public final void run()
  {
    activity.showLoadingState();
  }
}
