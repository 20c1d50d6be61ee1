/*
 * Receives the loaded contacts list with its index map, plus change and refresh notices, on the UI
 * thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.ContactsList;

import java.util.HashMap;

public abstract interface ContactsListener2
{
  public abstract void onContactsChanged();

  public abstract void onContactsLoaded(ContactsList paramContactsList, HashMap paramHashMap);

  public abstract void onContactsRefreshed();
}
