/*
 * Success listener for the move request. It calls refreshEmptyFolder with the source folder index,
 * hides any progress tip, posts MAIL_MOVE and a success status on the event bus, then closes
 * MoveMailActivity.
 */
package com.tencent.qqmail.MoveMail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class MoveSuccessCallback
  implements PairListener
{
  final MoveMailActivity activity;

  MoveSuccessCallback(MoveMailActivity paramMoveMailActivity)
  {
    activity = paramMoveMailActivity;
  }

  @Override
  public final void onPair(Object paramObject1, Object paramObject2)
  {
    MailController.getInstance();
    MailController.refreshEmptyFolder(activity.getCurrentFolderIndex());
    if (activity.tips != null)
      activity.tips.hide();
    EventBus.post("MAIL_MOVE", (Object)null);
    EventBus.post("QMTIP_STATUS", "移动成功");
    activity.finish();
  }
}
