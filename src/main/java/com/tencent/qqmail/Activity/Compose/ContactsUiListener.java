/*
 * On show, cancels the contact picker's loading through the activity's static helper. Dismissal
 * falls to DialogCallback.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.ui.DialogCallback;
import com.tencent.qqmail.Utilities.ui.TipsController;

final class ContactsUiListener extends DialogCallback {
	final ComposeContactsActivity activity;

	ContactsUiListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShown(final TipsController controller) {
		ComposeContactsActivity.cancelLoading(activity);
	}
}
