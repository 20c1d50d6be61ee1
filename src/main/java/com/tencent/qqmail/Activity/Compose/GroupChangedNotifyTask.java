/*
 * UI-thread task, posted by GroupChangedCallback, that calls onGroupChanged on each group
 * listener.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.ArrayList;
import java.util.Iterator;

final class GroupChangedNotifyTask
  implements Runnable
{
  final GroupChangedCallback callback;

  GroupChangedNotifyTask(GroupChangedCallback paramGroupChangedCallback)
  {
    this.callback = paramGroupChangedCallback;
  }

  @Override
  public final void run()
  {
    // Iterating over a copy lets a listener register or unregister during its callback without
    // disturbing the loop.
    Iterator localIterator = new ArrayList(this.callback.presenter.groupListeners).iterator();
    while (localIterator.hasNext())
      ((GroupContactsListener2)localIterator.next()).onGroupChanged();
  }
}
