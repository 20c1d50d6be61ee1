/*
 * Runs on the UI thread after auto-login succeeds: passes explorer.url through
 * QMNetworkManager.appendSid again, stores the result back and loads it.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;

final class ApplyUrlRunnable implements Runnable {
    final FallbackLoadCallback callback;

    ApplyUrlRunnable(FallbackLoadCallback fallbackLoadCallback) {
        this.callback = fallbackLoadCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.task.explorer.url = QMNetworkManager.appendSid(this.callback.task.explorer.url);
        // webView is null once onDestroy has run, so a late login reply is dropped.
        if (this.callback.task.explorer.webView != null) {
            this.callback.task.explorer.webView.loadUrl(this.callback.task.explorer.url);
        }
    }
}
