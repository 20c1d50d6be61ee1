/*
 * Top-bar cancel handler: closes MoveMailActivity, then stops the button from taking further
 * clicks.
 */
package com.tencent.qqmail.MoveMail;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final MoveMailActivity activity;

  CancelClickListener(MoveMailActivity paramMoveMailActivity)
  {
    activity = paramMoveMailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    activity.closeActivity();
    paramView.setClickable(false);
  }
}
