/*
 * UI-thread task, posted by ContactsNotifyCallback, that calls onComposeDataChanged on each
 * contact listener.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactsChangedNotifyTask
  implements Runnable
{
  final ContactsNotifyCallback callback;

  ContactsChangedNotifyTask(ContactsNotifyCallback paramContactsNotifyCallback)
  {
    this.callback = paramContactsNotifyCallback;
  }

  @Override
  public final void run()
  {
    // Iterating over a copy lets a listener add or remove listeners during its callback without
    // disturbing the loop.
    Iterator localIterator = new ArrayList(this.callback.presenter.contactListeners).iterator();
    while (localIterator.hasNext())
      ((ComposeDataListener2)localIterator.next()).onComposeDataChanged();
  }
}
