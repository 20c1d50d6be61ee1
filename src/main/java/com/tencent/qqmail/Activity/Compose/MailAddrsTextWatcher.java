/*
 * Watches a mail address input: typing clears any chosen address chip, and a trailing space or
 * newline commits the text as a contact.
 */
package com.tencent.qqmail.Activity.Compose;

import android.text.Editable;
import android.text.TextWatcher;

final class MailAddrsTextWatcher implements TextWatcher {
	final MailAddrsViewControl control;
	
	MailAddrsTextWatcher(final MailAddrsViewControl control) {
		this.control = control;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Any edit first clears the chosen chip and shows the cursor again, so typing goes back to
		// plain text entry.
		control.setSelectedView(null);
		control.inputView.setCursorVisible(true);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String s2 = s.toString();
		if (s2.endsWith("\n") || s2.endsWith(" ")) {
			control.addContactFromText(s2);
		}
		// The drop-down is realigned and the listener notified after every change, whether or not
		// a contact was added.
		control.alignDropDown();
		if (control.listener != null) {
			control.listener.onSendEnd();
		}
	}
}
