/*
 * Moves a group-change signal onto the UI thread by posting GroupChangedNotifyTask, which calls
 * onGroupChanged on each group listener.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.VoidListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class GroupChangedCallback
  implements VoidListener
{
  final ComposeDataManager presenter;

  GroupChangedCallback(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final void onVoid()
  {
    UiThreadHelper.runOnUiThread(new GroupChangedNotifyTask(this));
  }
}
