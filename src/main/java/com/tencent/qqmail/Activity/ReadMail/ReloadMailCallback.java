/*
 * Reloads the mail in the reading screen whenever its event fires; the event payload is ignored.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class ReloadMailCallback implements EventListener {
   final ReadMailActivity activity;
   
   ReloadMailCallback(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onEvent(Object msg) {
      activity.reloadMail();
   }
}
