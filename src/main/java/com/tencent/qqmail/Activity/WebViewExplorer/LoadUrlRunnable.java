/*
 * Runs on the UI thread after auto-login fails and loads explorer.url directly, without the
 * appendSid step that ApplyUrlRunnable adds; it is skipped once onDestroy has cleared webView.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

final class LoadUrlRunnable implements Runnable {
    final SessionTimeoutCallback callback;

    LoadUrlRunnable(SessionTimeoutCallback sessionTimeoutCallback) {
        this.callback = sessionTimeoutCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.callback.task.explorer.webView != null) {
            this.callback.task.explorer.webView.loadUrl(this.callback.task.explorer.url);
        }
    }
}
