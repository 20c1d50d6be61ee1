/*
 * UI-thread task that hands the presenter's stored composeData to each registered contact
 * listener.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;

final class ComposeDataNotifyTask
  implements Runnable
{
  final ComposeDataCallback2 callback;

  ComposeDataNotifyTask(ComposeDataCallback2 paramComposeDataCallback2)
  {
    this.callback = paramComposeDataCallback2;
  }

  @Override
  public final void run()
  {
    Iterator localIterator = this.callback.presenter.contactListeners.iterator();
    // composeData is read when the task runs, so each listener sees the value that
    // ComposeDataCallback2 stored before posting.
    while (localIterator.hasNext())
      ((ComposeDataListener2)localIterator.next()).onComposeDataLoaded(this.callback.presenter.composeData);
  }
}
