/*
 * Moves a contacts-change signal onto the UI thread by posting ContactsChangedNotifyTask2, which
 * calls onContactsChanged on each alias listener.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.VoidListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ContactsChangedCallback
  implements VoidListener
{
  final ComposeDataManager presenter;

  ContactsChangedCallback(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final void onVoid()
  {
    UiThreadHelper.runOnUiThread(new ContactsChangedNotifyTask2(this));
  }
}
