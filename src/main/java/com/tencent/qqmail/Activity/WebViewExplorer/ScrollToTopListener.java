/*
 * Bound by bindListener to the top bar's content panel, so tapping the title area scrolls the page
 * back to the top.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.view.View;

final class ScrollToTopListener implements View.OnClickListener {
    final WebViewExplorer explorer;

    ScrollToTopListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.explorer.webView.smoothToTop();
    }
}
