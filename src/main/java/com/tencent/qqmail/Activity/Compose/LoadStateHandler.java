/*
 * Drives the loading tip around a compose-data load, using the activity's spareCounter as the
 * state. onLoadStart sets 1, shows the tip, installs LoadCancelAction and starts loadComposeData.
 * onLoadFinished applies the result only if the counter is still 1, and then sets it to 3.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Utilities.ui.TipsController;

final class LoadStateHandler
  implements ComposeLoadCallback
{
  final TipsController loadingDialog;
  final ComposeActivity activity;

  LoadStateHandler(ComposeActivity paramComposeActivity, TipsController paramTipsController)
  {
    this.activity = paramComposeActivity;
    this.loadingDialog = paramTipsController;
  }

  @Override
  public final void onLoadFinished(ComposeMailUI paramComposeMailUI)
  {
    if (this.activity.spareCounter == 1)
    {
      this.activity.spareCounter = 3;
      this.loadingDialog.hide();
      ComposeActivity.prepareComposeState();
      ComposeActivity.applyComposeData(this.activity, paramComposeMailUI);
    }
    // The tip is recycled in every case, including after a cancel has set the counter to 2.
    this.loadingDialog.recycle();
  }

  @Override
  public final void onLoadStart()
  {
    this.activity.spareCounter = 1;
    this.loadingDialog.showLoading("正在加载...");
    this.loadingDialog.setCallback(new LoadCancelAction(this));
    ComposeActivity.loadComposeData(this.activity);
  }
}
