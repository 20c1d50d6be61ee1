/*
 * Reloads the current page and swaps the reload button for the progress bar until onPageFinished
 * calls hideloading.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final WebViewExplorer explorer;

    ReloadClickListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.explorer.webView.reload();
        this.explorer.showloading();
    }
}
