/*
 * After each change, shows the search clear control while the text is non-empty and hides it once
 * the text becomes empty. The before and after hooks are empty.
 */
package com.tencent.qqmail.MailList;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final MailListActivity activity;

	SearchTextWatcher(MailListActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		if (text.toString().length() > 0) {
			this.activity.searchClear.setVisibility(View.VISIBLE);
			return;
		}
		this.activity.searchClear.setVisibility(View.GONE);
	}
}
