package com.tencent.qqmail.View;

final class AnimateRunnable implements Runnable {
    final TitleBarWebView webView;

    AnimateRunnable(TitleBarWebView titlebarwebview) {
        webView = titlebarwebview;
    }

    /**
     * Reposts itself every 100 ms while TitleBarWebView.access$708 returns 2 or less.
     */
    public final void run() {
        webView.anim();
        if (TitleBarWebView.access$708(webView) <= 2)
        {
            webView.handler.postDelayed(this, 100L);
        }
    }
}
