/*
 * UI-thread task, posted by ValueChangedCallback after it moves aliasLoadState to 3, that calls
 * onContactsRefreshed on each alias listener.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;

final class ContactsLoadedNotifyTask
  implements Runnable
{
  final ValueChangedCallback callback;

  ContactsLoadedNotifyTask(ValueChangedCallback paramValueChangedCallback)
  {
    this.callback = paramValueChangedCallback;
  }

  @Override
  public final void run()
  {
    // Iterates the live listener list, not a copy as the change tasks do.
    Iterator localIterator = this.callback.presenter.aliasListeners.iterator();
    while (localIterator.hasNext())
    {
      ContactsListener2 localContactsListener2 = (ContactsListener2)localIterator.next();
      Object localObject = this.callback.presenter.indexLock;
      localContactsListener2.onContactsRefreshed();
    }
  }
}
