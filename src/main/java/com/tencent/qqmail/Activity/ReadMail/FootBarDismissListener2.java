/*
 * Clears the foot bar's selected state when the dialog it listens to closes. It undoes the
 * SetFootBarBtnSelected call that FootBarClickListener makes on each tap.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class FootBarDismissListener2 implements OnDismissListener {
   final ReadMailActivity activity;
   
   FootBarDismissListener2(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   public final void onDismiss(DialogInterface paramDialogInterface)
   {
      activity.SetFootBarBtnUNSelected();
   }
}
