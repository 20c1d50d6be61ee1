/*
 * Handles the back button by stepping the WebView one entry back, but only when its history allows
 * it.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WebViewExplorer explorer;

    BackClickListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.explorer.webView.canGoBack()) {
            this.explorer.webView.goBack();
            // The progress bar shown here is hidden again by onPageFinished.
            this.explorer.showloading();
        }
    }
}
