/*
 * Ignores the event payload: any event clears the activity's loading-more flag and queues a
 * sendlistupdate task on its mail list loader.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SendListUpdateCallback
  implements EventListener
{
  final MailListActivity activity;
  
  SendListUpdateCallback(MailListActivity paramMailListActivity)
  {
    activity = paramMailListActivity;
  }
  
  @Override
  public final void onEvent(Object paramObject)
  {
    activity.setLoadingMoreFlag(false);
    activity.mailListLoader.submitTask(MailListTaskType.sendlistupdate);
  }
}
