/*
 * Moves the reading screen to the next mail. It first advances the conversation position when
 * reading from a conversation list.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.view.View.OnClickListener;

final class NextMailClickListener implements OnClickListener {
   final ReadMailActivity activity;
   
   NextMailClickListener(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onClick(View paramView)
   {
      // The index stops at convCount - 1. With convCount 3 and convIndex 2 it stays at 2, yet
      // goNext still runs.
      if ((activity.isFromConvMailList) && (activity.convIndex < -1 + activity.convCount))
      {
         activity.convIndex++;
      }
      activity.goNext();
   }
}
