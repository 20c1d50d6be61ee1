/*
 * Implements VoidListener with an onVoid that does nothing, for callers that need a listener but
 * no reaction.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.VoidListener;

final class ComposeEmptyListener implements VoidListener {
	final ComposeActivity activity;
	
	ComposeEmptyListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVoid() {
		
	}
}
