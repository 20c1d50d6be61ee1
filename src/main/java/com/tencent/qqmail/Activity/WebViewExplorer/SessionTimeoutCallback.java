/*
 * Error callback for the auto-login that FetchUrlTask starts when the session has timed out. It
 * posts LoadUrlRunnable, so the WebView still tries the url directly after login fails.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class SessionTimeoutCallback implements ErrorCallback {
    final FetchUrlTask task;

    SessionTimeoutCallback(FetchUrlTask fetchUrlTask) {
        this.task = fetchUrlTask;
    }

    @Override // com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback
    public final void onError(QMNetworkRequest request, NetworkError networkError) {
        new StringBuilder("WebViewExplorer isTencentUrl:").append(this.task.explorer.url)
                .append("sessionTimeout,autologin fail").toString();
        // WebView calls must happen on the UI thread, hence the post.
        UiThreadHelper.runOnUiThread(new LoadUrlRunnable(this));
    }
}
