/*
 * Takes focus away from the compose screen's focused view and hides the soft keyboard for its
 * window.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTask implements Runnable {
	final ComposeActivity activity;

	HideKeyboardTask(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With no focused view there is no window token to pass, so the task does nothing.
		if (activity.focusedView != null) {
			activity.focusedView.clearFocus();
			InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The focused view's token is used, so the keyboard is hidden for the window that
			// holds it.
			imm.hideSoftInputFromWindow(activity.focusedView.getWindowToken(), 0);
		}
	}
}
