/*
 * Adds the contact shown in a popup to the address book when tapped. It builds a RequestCallback
 * whose success and error handlers post feedback to the UI thread, starts the request through
 * MailController, and closes the dialog.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class AddContactClickListener
    implements android.view.View.OnClickListener
{

    final MailContact contact;
    final ThemedDialog dialog;
    /**
     * The outer popup callback. AddContactSuccessRunnable walks holder.holder.holder from here to
     * reach the activity's tips view.
     */
    final ContactPopupCallback holder;

    AddContactClickListener(ContactPopupCallback contactpopupcallback, MailContact mailcontact, ThemedDialog themeddialog)
    {
        holder = contactpopupcallback;
        contact = mailcontact;
        dialog = themeddialog;
    }

    public final void onClick(View view)
    {
        RequestCallback requestcallback = new RequestCallback();
        requestcallback.setResponseCallback(new AddContactSuccessCallback(this));
        requestcallback.setErrorCallback(new AddContactFailCallback(this));
        MailController.getInstance();
        MailController.addContact(contact.getName(), contact.getAddress(), requestcallback);
        dialog.dismiss();
    }
}
