/*
 * Moves the reading screen to the previous mail. It first steps the conversation position back
 * when reading from a conversation list.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.view.View.OnClickListener;

final class PreviousMailClickListener implements OnClickListener {
   final ReadMailActivity activity;
   
   PreviousMailClickListener(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onClick(View paramView)
   {
      // convIndex never drops below 0; at 0 only goPrevious runs.
      if ((activity.isFromConvMailList) && (activity.convIndex > 0))
      {
         activity.convIndex--;
      }
      activity.goPrevious();
   }
}
