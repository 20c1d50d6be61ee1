package com.tencent.qqmail.View;

final class ScaleUpdateRunnable implements Runnable {
    final TitleBarWebView webView;

    ScaleUpdateRunnable(TitleBarWebView titlebarwebview) {
        webView = titlebarwebview;
    }

    public final void run() {
        // Stores the result of TitleBarWebView.access$101 in temscale.
        webView.temscale = TitleBarWebView.access$101(webView);
    }
}
