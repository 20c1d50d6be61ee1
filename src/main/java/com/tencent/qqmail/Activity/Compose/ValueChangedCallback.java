/*
 * Accepts a value only while aliasLoadState is 1. It then sets the state to 3, stores the value in
 * indexLock and posts ContactsLoadedNotifyTask to the UI thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ValueChangedCallback
  implements ObjectCallback
{
  final ComposeDataManager presenter;

  ValueChangedCallback(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final void onObjectValue(Object paramObject)
  {
    if (this.presenter.aliasLoadState != 1)
      return;
    // Once the state is 3, ContactsLoadCallback drops any later contacts result.
    this.presenter.aliasLoadState = 3;
    this.presenter.indexLock = paramObject;
    UiThreadHelper.runOnUiThread(new ContactsLoadedNotifyTask(this));
  }
}
