/*
 * When a paired result arrives, it posts an UnsubscribeResultRunnable built around this callback
 * to the UI thread. Neither paired value is read.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class MailLoadCallback2 implements PairListener {
   final ReadMailActivity activity;
   
   MailLoadCallback2(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onPair(Object arg1, Object paramObject2)
   {
      UiThreadHelper.runOnUiThread(new UnsubscribeResultRunnable(this));
   }
}
