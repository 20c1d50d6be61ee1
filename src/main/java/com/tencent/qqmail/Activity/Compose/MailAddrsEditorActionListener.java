/*
 * Handles editor actions in a mail address input. Text typed there becomes a contact; on an empty
 * box the listener is told focus was lost.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MailAddrsEditorActionListener implements
		TextView.OnEditorActionListener {
	final MailAddrsViewControl control;

	MailAddrsEditorActionListener(final MailAddrsViewControl control) {
		this.control = control;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Next, unspecified, done and go actions are accepted, along with the id 66 as given;
		// other actions do nothing. The method returns true either way, so the event is always
		// consumed.
		if (actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_NULL
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_GO
				|| actionId == 66) {
			String s = control.inputView.getEditableText().toString();
			// Any non-empty text, even a partial address, is passed to addContactFromText, which
			// decides how it is parsed.
			if (s != null && s.length() > 0) {
				control.addContactFromText(s);
			} else {
				// The listener is optional, so it is only told about focus when one is set.
				if (control.listener != null) {
					control.listener.onFocusChanged(false);
				}
			}
		}
		return true;
	}
}
