/*
 * Handles the forward button by moving the WebView one entry forward, but only when its history
 * allows it.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final WebViewExplorer explorer;

    ForwardClickListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.explorer.webView.canGoForward()) {
            this.explorer.webView.goForward();
            // Progress shows until onPageFinished hides it.
            this.explorer.showloading();
        }
    }
}
