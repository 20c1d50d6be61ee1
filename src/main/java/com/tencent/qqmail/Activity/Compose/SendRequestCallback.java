/*
 * Receives the network request for a send and stores it on the activity's sendRequest field and on
 * the given ComposeMailUI. The value is cast to QMNetworkRequest, so any other type throws
 * ClassCastException.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.ObjectReceiver;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class SendRequestCallback implements ObjectReceiver {
    final ComposeMailUI ui;
    final ComposeActivity activity;

	SendRequestCallback(ComposeActivity a, ComposeMailUI m) {
        this.activity = a;
        this.ui = m;
    }

	@Override
    public final void onValue(Object param1) {
        this.activity.sendRequest = (QMNetworkRequest) param1;
        // Reads back the field just set, so activity and mail hold the same request.
        this.ui.setSendRequest(this.activity.sendRequest);
    }
}
