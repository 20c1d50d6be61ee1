/*
 * Registered as the move request's cancel listener; onValue ignores its argument and does nothing.
 */
package com.tencent.qqmail.MoveMail;

import com.tencent.qqmail.Model.ObjectReceiver;

final class MoveProgressCallback
  implements ObjectReceiver
{
  final MoveMailActivity activity;

  MoveProgressCallback(MoveMailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onValue(Object paramObject)
  {
  }
}
