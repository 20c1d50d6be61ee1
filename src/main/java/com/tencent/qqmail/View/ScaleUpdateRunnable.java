package com.tencent.qqmail.View;

final class ScaleUpdateRunnable implements Runnable {
    final TitleBarWebView webView;

    ScaleUpdateRunnable(TitleBarWebView titlebarwebview) {
        webView = titlebarwebview;
    }

    public final void run() {
        // Stores the WebView's own scale (super.getScale) in temscale.
        webView.temscale = webView.superScale();
    }
}
