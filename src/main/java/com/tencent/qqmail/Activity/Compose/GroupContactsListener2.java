/*
 * Receives the loaded group contacts and group change notices on the UI thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.GroupContacts;

public abstract interface GroupContactsListener2
{
  public abstract void onGroupChanged();

  public abstract void onGroupLoaded(GroupContacts paramGroupContacts);
}
