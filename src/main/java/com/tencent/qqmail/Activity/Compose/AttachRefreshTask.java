/*
 * UI-thread task that FieldChangedCallback posts after it sets contactsLoadState to 3 and stores
 * the received value in the presenter's contactsLock field.
 */
package com.tencent.qqmail.Activity.Compose;

import java.util.Iterator;

final class AttachRefreshTask
  implements Runnable
{
  /**
   * Gives access to the presenter whose contact listeners and stored value are read.
   */
  final FieldChangedCallback callback;

  AttachRefreshTask(FieldChangedCallback paramFieldChangedCallback)
  {
    this.callback = paramFieldChangedCallback;
  }

  @Override
  public final void run()
  {
    // Reads the stored result once per listener; no listener is called
    Iterator localIterator = this.callback.presenter.contactListeners.iterator();
    while (localIterator.hasNext())
    {
      localIterator.next();
      Object localObject = this.callback.presenter.contactsLock;
    }
  }
}
