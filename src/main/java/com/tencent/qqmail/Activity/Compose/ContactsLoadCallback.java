/*
 * Handles the result of a contacts load, but only while aliasLoadState is 1 or 2. A non-null list
 * is kept as cachedContactsList, a clone of it becomes contactsList, the index map is rebuilt and
 * the state becomes 2. A null list sets state 3. In every accepted case, ContactsResultNotifyTask
 * is then posted to the UI thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.QMDomain.ContactsList;
import com.tencent.qqmail.Utilities.UiThreadHelper;

import java.util.HashMap;

final class ContactsLoadCallback
  implements PairListener
{
  final ComposeDataManager presenter;

  ContactsLoadCallback(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final void onPair(Object paramObject1, Object paramObject2)
  {
    if ((this.presenter.aliasLoadState != 1) && (this.presenter.aliasLoadState != 2))
      return;
    if (paramObject1 != null)
    {
      this.presenter.aliasLoadState = 2;
      ContactsList localContactsList = (ContactsList)((ContactsList)paramObject1).clone();
      this.presenter.cachedContactsList = ((ContactsList)paramObject1);
      this.presenter.contactsList = localContactsList;
      try
      {
        this.presenter.indexMap = this.presenter.buildIndexMap();
      }
      catch (NullPointerException localNullPointerException)
      {
        // If building the index throws, state 3 is set and the map is replaced by an empty one, so
        // listeners get an empty map rather than the previous one.
        this.presenter.aliasLoadState = 3;
        this.presenter.indexMap = new HashMap();
      }
    }
    else
    {
      this.presenter.aliasLoadState = 3;
    }
    UiThreadHelper.runOnUiThread(new ContactsResultNotifyTask(this));
  }
}
