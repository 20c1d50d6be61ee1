/*
 * On a tap, gives the tapped view a fixed background drawable. It then posts
 * "read_mail_address_btn_click" with a two-item list, the contact followed by the view, and
 * subscribers must read them in that order.
 */
package com.tencent.qqmail.View;

import android.view.View;

import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.ArrayList;

final class ContactClickListener implements android.view.View.OnClickListener {
	final ReadMailDetailInformationView view;
	final MailContact contact;

	ContactClickListener(ReadMailDetailInformationView readmaildetailinformationview, MailContact mailcontact) {
		view = readmaildetailinformationview;
		contact = mailcontact;
	}

	public final void onClick(View view1) {
		view1.setBackgroundResource(0x7f02017f);
		ArrayList arraylist = new ArrayList();
		arraylist.add(contact);
		arraylist.add(view1);
		EventBus.post("read_mail_address_btn_click", arraylist);
	}
}
