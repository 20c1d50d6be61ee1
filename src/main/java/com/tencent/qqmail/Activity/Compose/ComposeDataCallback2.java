/*
 * Receives loaded ComposeData. When the presenter's contactsLoadState is 1 or 2, it sets the state
 * to 2, stores the data and posts ComposeDataNotifyTask to deliver it on the UI thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.QMDomain.ComposeData;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ComposeDataCallback2
  implements PairListener
{
  final ComposeDataManager presenter;

  ComposeDataCallback2(ComposeDataManager paramComposeDataManager)
  {
    this.presenter = paramComposeDataManager;
  }

  @Override
  public final void onPair(Object paramObject1, Object paramObject2)
  {
    // Results that arrive in any other state, such as 3, are dropped.
    if ((this.presenter.contactsLoadState != 1) && (this.presenter.contactsLoadState != 2))
      return;
    this.presenter.contactsLoadState = 2;
    this.presenter.composeData = ((ComposeData)paramObject1);
    UiThreadHelper.runOnUiThread(new ComposeDataNotifyTask(this));
  }
}
