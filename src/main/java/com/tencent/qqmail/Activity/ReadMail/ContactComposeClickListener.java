/*
 * Opens the compose screen for the contact chosen in the contact popup, then closes that popup.
 * The popup, the contact and the owning activity are all captured when ContactPopupCallback builds
 * the popup.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class ContactComposeClickListener implements OnClickListener {
   final ThemedDialog dialog;
   final MailContact contact;
   final ContactPopupCallback outer;
   
   ContactComposeClickListener(ContactPopupCallback paramContactPopupCallback, MailContact paramMailContact, ThemedDialog paramThemedDialog)
   {
      outer = paramContactPopupCallback;
      contact = paramMailContact;
      dialog = paramThemedDialog;
   }
   
   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(outer.activity, ComposeActivity.class);
      intent.putExtra("contact", contact);
      outer.activity.startActivity(intent);
      // Dismissing after startActivity also fires the dialog's dismiss listener, which clears the
      // anchor view's background.
      dialog.dismiss();
   }
}
