/*
 * Error listener for the move request: posts a failure status tip on the event bus and closes
 * MoveMailActivity, whatever the error object holds.
 */
package com.tencent.qqmail.MoveMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class MoveErrorCallback
  implements ObjectCallback
{
  final MoveMailActivity activity;

  MoveErrorCallback(MoveMailActivity paramMoveMailActivity)
  {
    activity = paramMoveMailActivity;
  }

  @Override
  public final void onObjectValue(Object paramObject)
  {
    EventBus.post("QMTIP_STATUS", "移动失败");
    activity.finish();
  }
}
