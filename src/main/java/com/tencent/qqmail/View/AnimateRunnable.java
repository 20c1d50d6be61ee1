package com.tencent.qqmail.View;

final class AnimateRunnable implements Runnable {
    final TitleBarWebView webView;

    AnimateRunnable(TitleBarWebView titlebarwebview) {
        webView = titlebarwebview;
    }

    /**
     * Reposts itself every 100 ms while nextTimer returns 2 or less.
     */
    public final void run() {
        webView.anim();
        if (webView.nextTimer() <= 2)
        {
            webView.handler.postDelayed(this, 100L);
        }
    }
}
