/*
 * UI-thread task that brings a chosen set of group listeners up to date: each one gets the
 * presenter's groupContacts, then a change notice.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;
import java.util.List;

final class GroupListenersNotifyTask
  implements Runnable
{
  /**
   * Listeners picked by the caller rather than the presenter's full group list.
   */
  final List listeners;
  final ComposeDataManager presenter;

  GroupListenersNotifyTask(ComposeDataManager paramComposeDataManager, List paramList)
  {
    this.presenter = paramComposeDataManager;
    this.listeners = paramList;
  }

  @Override
  public final void run()
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
    {
      GroupContactsListener2 localGroupContactsListener2 = (GroupContactsListener2)localIterator.next();
      // onGroupLoaded is called before onGroupChanged, so each listener's change handler runs
      // after it has the data.
      localGroupContactsListener2.onGroupLoaded(this.presenter.groupContacts);
      localGroupContactsListener2.onGroupChanged();
    }
  }
}
