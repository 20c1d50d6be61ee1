/*
 * A Runnable whose run only calls showLoadingState on the MailListActivity given at construction.
 */
package com.tencent.qqmail.MailList;

final class RefreshRunnable2
  implements Runnable
{
  final MailListActivity activity;
  
  RefreshRunnable2(MailListActivity paramMailListActivity)
  {
    activity = paramMailListActivity;
  }
  
  @Override
  public final void run()
  {
    activity.showLoadingState();
  }
}
