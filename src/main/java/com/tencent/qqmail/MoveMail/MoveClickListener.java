/*
 * Top-bar move handler: asks the activity to start the move and disables the button only when a
 * request was actually sent.
 */
package com.tencent.qqmail.MoveMail;

import android.view.View;

final class MoveClickListener
  implements View.OnClickListener
{
  final MoveMailActivity activity;

  MoveClickListener(MoveMailActivity paramMoveMailActivity)
  {
    activity = paramMoveMailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (activity.moveMailsToFolder(paramView))
      paramView.setClickable(false);
  }
}
