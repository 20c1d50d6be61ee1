/*
 * UI-thread task, posted by ContactsLoadCallback, that hands each alias listener the presenter's
 * current cachedContactsList and indexMap, whether the load ended in state 2 or state 3.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;

final class ContactsResultNotifyTask
  implements Runnable
{
  final ContactsLoadCallback callback;

  ContactsResultNotifyTask(ContactsLoadCallback paramContactsLoadCallback)
  {
    this.callback = paramContactsLoadCallback;
  }

  @Override
  public final void run()
  {
    Iterator localIterator = this.callback.presenter.aliasListeners.iterator();
    while (localIterator.hasNext())
      ((ContactsListener2)localIterator.next()).onContactsLoaded(this.callback.presenter.cachedContactsList, this.callback.presenter.indexMap);
  }
}
