/*
 * Builds and shows the small contact menu dialog when an event arrives carrying a contact and the
 * view it was tapped on. The title shows the contact's address, and the create entry, the add-to
 * entry and the dialog's dismissal each get a listener that shares this callback's activity.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.callbacks.EventListener;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

import java.util.ArrayList;

final class ContactPopupCallback implements EventListener {
   final ReadMailActivity activity;
   
   ContactPopupCallback(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onEvent(Object obj) {
      ArrayList data = (ArrayList)obj;
      // The payload must be a list of exactly two items, contact first and anchor view second;
      // null or any other size is ignored, while wrong element types throw ClassCastException.
      if ((data == null) || (data.size() != 2)) return;
      MailContact contact = (MailContact)data.get(0);
      View anchorView = (View)data.get(1);
      ThemedDialog dialog = (ThemedDialog)this.activity.getDialogWithSourse(2130903120);
      ((TextView)dialog.findViewById(R.id.menu_small_contact_view_title)).setText(contact.getAddress() + "\u200B");
      dialog.findViewById(R.id.menu_small_contact_view_create).setOnClickListener(new ContactComposeClickListener(this, contact, dialog));
      dialog.setOnDismissListener(new ContactDialogDismissListener(this, anchorView));
      dialog.findViewById(R.id.menu_small_contact_view_addto).setOnClickListener(new AddContactClickListener(this, contact, dialog));
      dialog.show();
   }
}
