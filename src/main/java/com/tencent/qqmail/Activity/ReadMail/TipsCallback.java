/*
 * Shows a fixed info tip in the reading screen whenever a value arrives; the value itself is never
 * read.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.ObjectReceiver;

final class TipsCallback implements ObjectReceiver {
   final ReadMailActivity activity;
   
   TipsCallback(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onValue(Object paramObject)
   {
      activity.qmTips.showInfo("\u62d2\u6536\u90ae\u4ef6");
   }
}
