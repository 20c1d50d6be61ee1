/*
 * Fallback for FetchUrlTask failures: on the UI thread, lets the WebView load explorer.url itself,
 * unless onDestroy has already cleared webView.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

final class ReloadUrlRunnable implements Runnable {
    final FetchUrlTask task;

    ReloadUrlRunnable(FetchUrlTask fetchUrlTask) {
        this.task = fetchUrlTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.task.explorer.webView != null) {
            this.task.explorer.webView.loadUrl(this.task.explorer.url);
        }
    }
}
