/*
 * Moves a contacts-change signal onto the UI thread by posting ContactsChangedNotifyTask, which
 * calls onComposeDataChanged on each contact listener.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.VoidListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ContactsNotifyCallback
  implements VoidListener
{
  final ComposeDataManager presenter;

  ContactsNotifyCallback(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final void onVoid()
  {
    UiThreadHelper.runOnUiThread(new ContactsChangedNotifyTask(this));
  }
}
