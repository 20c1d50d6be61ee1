/*
 * UI-thread task that brings a chosen set of contacts listeners up to date: each one gets the
 * presenter's cached contacts list and index map, then a change notice.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;
import java.util.List;

final class ContactsListNotifyTask
  implements Runnable
{
  /**
   * Listeners picked by the caller rather than the presenter's full alias list.
   */
  final List listeners;
  final ComposeDataManager presenter;

  ContactsListNotifyTask(ComposeDataManager paramComposeDataManager, List paramList)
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
      ContactsListener2 localContactsListener2 = (ContactsListener2)localIterator.next();
      // onContactsLoaded is called before onContactsChanged, so each listener's change handler
      // runs after it has the data.
      localContactsListener2.onContactsLoaded(this.presenter.cachedContactsList, this.presenter.indexMap);
      localContactsListener2.onContactsChanged();
    }
  }
}
