/*
 * Clears the background of the view a contact popup was opened from once the popup closes,
 * whatever closed it, because it is installed as that dialog's dismiss listener.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;

final class ContactDialogDismissListener implements OnDismissListener {
   final ContactPopupCallback outer;
   final View anchorView;
   
   ContactDialogDismissListener(ContactPopupCallback paramContactPopupCallback, View paramView)
   {
      outer = paramContactPopupCallback;
      anchorView = paramView;
   }
   
   public final void onDismiss(DialogInterface dialog) {
      anchorView.setBackgroundDrawable(null);
   }
}
