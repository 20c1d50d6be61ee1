/*
 * Turns a search error into a handler message. The NetworkError's description goes under the
 * message key of a new map, which is sent through the activity's messageHandler. Any argument that
 * is not a NetworkError fails the cast.
 */
package com.tencent.qqmail.MailList;

import android.os.Message;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;

import java.util.HashMap;

final class SearchMessageCallback implements ObjectCallback {
	final MailListActivity activity;

	SearchMessageCallback(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onObjectValue(Object object) {
		Message msg = new Message();
		HashMap<String, String> map = new HashMap<String, String>();

		String messageErrorDescription = ((NetworkError)object).description;
		map.put("message", messageErrorDescription);
		msg.obj = map;
		activity.messageHandler.sendMessage(msg);
	}
}
