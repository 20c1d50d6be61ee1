/*
 * Dialog callback installed while compose data loads. When it fires, it marks the load as
 * cancelled, shows an info tip, clears fromController and applies null compose data.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.ui.DialogCallback;
import com.tencent.qqmail.Utilities.ui.TipsController;

final class LoadCancelAction extends DialogCallback
{
  final LoadStateHandler owner;

  LoadCancelAction(LoadStateHandler paramLoadStateHandler)
  {
    this.owner = paramLoadStateHandler;
  }

  @Override
  public final void onShown(TipsController paramTipsController)
  {
    // Value 2 makes LoadStateHandler.onLoadFinished skip the late result, because it applies data
    // only while the counter is 1.
    this.owner.activity.spareCounter = 2;
    paramTipsController.showInfo("已取消加载数据...");
    this.owner.activity.fromController = "";
    ComposeActivity.applyComposeData(this.owner.activity, null);
  }
}
