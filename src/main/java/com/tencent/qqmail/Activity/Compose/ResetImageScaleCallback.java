/*
 * Listener that, when signalled, posts ResetImageScaleRunnable to the UI thread, so the mail's
 * image scale is reset there.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.VoidListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ResetImageScaleCallback implements VoidListener {
	final ComposeActivity activity;
	
	ResetImageScaleCallback(ComposeActivity a) {
		activity = a;
	}

	@Override
	public final void onVoid() {
		UiThreadHelper.runOnUiThread(new ResetImageScaleRunnable(this));
	}
}
