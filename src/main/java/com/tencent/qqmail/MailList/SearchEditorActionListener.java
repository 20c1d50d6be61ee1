/*
 * Starts a mail search with the field's current text when the keyboard reports certain editor
 * actions.
 */
package com.tencent.qqmail.MailList;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class SearchEditorActionListener implements OnEditorActionListener {
	final MailListActivity activity;

	SearchEditorActionListener(MailListActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		// Action ids 6, 0 and 2 are EditorInfo's DONE, UNSPECIFIED and GO; returning false leaves
		// the event unconsumed.
		if ((actionId == 6) || (actionId == 0) || (actionId == 2))
			MailListActivity.searchMails(this.activity, textView.getText()
					.toString());
		return false;
	}
}
