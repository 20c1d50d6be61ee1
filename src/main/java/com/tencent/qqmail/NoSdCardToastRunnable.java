/*
 * Shows a short toast through the owner callback's context, saying photos cannot be chosen without
 * an SD card.
 */
package com.tencent.qqmail;

import android.widget.Toast;

final class NoSdCardToastRunnable implements Runnable {
	NoSdCardToastRunnable(PushImageResultCallback pushImageResultCallback) { this.owner = pushImageResultCallback; }
	final PushImageResultCallback owner;
	public final void run() {
		Toast.makeText(owner.appContext.getApplicationContext(), "没有SD卡，无法选择照片！", Toast.LENGTH_SHORT).show();
	}
}
