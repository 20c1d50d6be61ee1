/*
 * After each edit of the body text, calls onComposeViewFocus on the compose view's callback.
 * Nothing happens before or during the change.
 */
package com.tencent.qqmail.Activity.Compose;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 写信主体内容变化的监听
 */
final class QMTextWatcher implements TextWatcher {
	/** 写信主体控件 */
	final QMComposeView composeView;

	QMTextWatcher(QMComposeView view) {
		composeView = view;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The callback is read again on every edit, so one assigned after the watcher was attached
		// still hears later changes, and edits made while it is null go unreported.
		if (composeView.callback != null) {
			ComposeViewListener callback = composeView.callback;
			EditText content = composeView.contentEdit;
			callback.onComposeViewFocus(composeView);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
