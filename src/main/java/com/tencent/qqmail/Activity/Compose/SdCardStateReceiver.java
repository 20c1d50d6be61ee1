/*
 * Turns each storage broadcast it receives into a string for the SdCardStateListener given at
 * construction.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 存储卡挂载和卸载的广播转给 SdCardStateListener ("mounted" / "unmounted").
 */
final class SdCardStateReceiver extends BroadcastReceiver {
	final SdCardStateListener listener;

	SdCardStateReceiver(SdCardStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the media-mounted action reports "mounted"; any other action delivered here reports
		// "unmounted".
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
			listener.onEvent("mounted");
		} else {
			listener.onEvent("unmounted");
		}
	}
}
