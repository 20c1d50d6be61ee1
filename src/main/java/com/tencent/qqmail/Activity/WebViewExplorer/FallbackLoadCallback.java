/*
 * Success callback for the auto-login that FetchUrlTask starts on a session timeout. It ignores
 * the request and response and posts ApplyUrlRunnable to the UI thread, since WebView calls must
 * happen there.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class FallbackLoadCallback implements ResponseCallback {
    final FetchUrlTask task;

    FallbackLoadCallback(FetchUrlTask fetchUrlTask) {
        this.task = fetchUrlTask;
    }

    @Override // com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        UiThreadHelper.runOnUiThread(new ApplyUrlRunnable(this));
    }
}
