/*
 * UI-thread task, posted by ContactsChangedCallback, that calls onContactsChanged on each alias
 * listener.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactsChangedNotifyTask2
  implements Runnable
{
  final ContactsChangedCallback callback;

  ContactsChangedNotifyTask2(ContactsChangedCallback paramContactsChangedCallback)
  {
    this.callback = paramContactsChangedCallback;
  }

  @Override
  public final void run()
  {
    // Iterating over a copy lets a listener register or unregister during its callback without
    // disturbing the loop.
    Iterator localIterator = new ArrayList(this.callback.presenter.aliasListeners).iterator();
    while (localIterator.hasNext())
      ((ContactsListener2)localIterator.next()).onContactsChanged();
  }
}
