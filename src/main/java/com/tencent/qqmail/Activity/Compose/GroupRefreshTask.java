/*
 * UI-thread task that walks the group listeners of the manager held by a ComposeDataCallback3 and
 * reads that manager's groupResult.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;

final class GroupRefreshTask
  implements Runnable
{
  /**
   * Source of both the listener list and groupResult through its manager field.
   */
  final ComposeDataCallback3 callback;

  GroupRefreshTask(ComposeDataCallback3 paramComposeDataCallback3)
  {
    this.callback = paramComposeDataCallback3;
  }

  @Override
  public final void run()
  {
    // Reads the stored result once per listener; no listener is called
    Iterator localIterator = this.callback.manager.groupListeners.iterator();
    while (localIterator.hasNext())
    {
      localIterator.next();
      Object localObject = this.callback.manager.groupResult;
    }
  }
}
