/*
 * When a suggestion row is tapped, adds the contact at that position to the address control and
 * then clears the typed text.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmail.Model.QMDomain.MailContact;

final class MailAddrsItemClickListener implements AdapterView.OnItemClickListener {
	/** 收发件人控件 */
	final MailAddrsViewControl control;

	MailAddrsItemClickListener(MailAddrsViewControl c) {
		control = c;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the adapter's current contacts list, which the filter may have narrowed, so
		// it resolves to the row the user actually saw.
		MailContact contact = control.adapter.getContact(pos);
		control.addContact(contact);
		control.clearInputText();
	}
}
