/*
 * Accepts a value only while contactsLoadState is 1. It then sets the state to 3, stores the value
 * in contactsLock and posts AttachRefreshTask to the UI thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class FieldChangedCallback
  implements ObjectCallback
{
  final ComposeDataManager presenter;

  FieldChangedCallback(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final void onObjectValue(Object paramObject)
  {
    if (this.presenter.contactsLoadState != 1)
      return;
    // Once the state is 3, ComposeDataCallback2 drops any later compose data.
    this.presenter.contactsLoadState = 3;
    this.presenter.contactsLock = paramObject;
    UiThreadHelper.runOnUiThread(new AttachRefreshTask(this));
  }
}
