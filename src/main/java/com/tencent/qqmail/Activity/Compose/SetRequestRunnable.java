/*
 * UI-thread step posted by SendRequestCallbackPoster: stores the received object, cast to
 * QMNetworkRequest, in the activity's sendRequest field; any other type throws.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class SetRequestRunnable implements Runnable {
    final SendRequestCallbackPoster owner;
    final Object data;

	SetRequestRunnable(SendRequestCallbackPoster p, Object param2) {
        this.owner = p;
        this.data = param2;
    }

	@Override
    public final void run() {
        this.owner.activity.sendRequest = (QMNetworkRequest) this.data;
    }
}
