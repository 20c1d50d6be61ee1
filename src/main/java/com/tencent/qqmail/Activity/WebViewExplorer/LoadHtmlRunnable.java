/*
 * Injects HTML fetched by FetchUrlTask on the UI thread, with explorer.url as base so relative
 * links resolve against the page's own address.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

final class LoadHtmlRunnable implements Runnable {
    final FetchUrlTask task;
    final String html;

    LoadHtmlRunnable(FetchUrlTask fetchUrlTask, String str) {
        this.task = fetchUrlTask;
        this.html = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any exception, such as webView being null after onDestroy, skips the load.
        try {
            this.task.explorer.webView.loadDataWithBaseURL(this.task.explorer.url, this.html, "text/html", "utf-8", null);
        } catch (Exception e) {
        }
    }
}
