/*
 * Runnable that just invalidates the held TitleBarWebView to request a redraw.
 */
package com.tencent.qqmail.View;

final class InvalidateRunnable implements Runnable {
    final TitleBarWebView webView;

    InvalidateRunnable(TitleBarWebView titlebarwebview) {
        webView = titlebarwebview;
    }

    public final void run() {
        webView.invalidate();
    }
}
