package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmail.Utilities.callbacks.EventBus;

/**
 * The system's connectivity broadcast, posted as "ConnectionChange" in the push process, where
 * QMPushService subscribes to it (ConnectionChangeListener) and connects again.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		EventBus.post("ConnectionChange", intent);
	}
}
