/*
 * Keeps the explorer's controls in step with the WebView: each callback refreshes the subtitle
 * from the page title and enables the back and forward buttons from canGoBack and canGoForward.
 * onPageFinished also hides the progress bar and manages pages that FetchUrlTask injected through
 * loadDataWithBaseURL, using a non-null explorer.htmlContent as the sign that such an injection
 * happened. shouldOverrideUrlLoading shows the progress bar and loads image links itself.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

final class ExplorerWebViewClient extends WebViewClient {
    final WebViewExplorer explorer;

    ExplorerWebViewClient(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // android.webkit.WebViewClient
    public final void onLoadResource(WebView webView, String str) {
        // The resource url is normalized by getUrl before the base class sees it.
        super.onLoadResource(webView, this.explorer.getUrl(str));
        this.explorer.setWebViewTitle(webView.getTitle());
        if (this.explorer.webView.canGoBack()) {
            this.explorer.previousBtn.setEnabled(true);
        } else {
            this.explorer.previousBtn.setEnabled(false);
        }
        if (this.explorer.webView.canGoForward()) {
            this.explorer.nextBtn.setEnabled(true);
            return;
        }
        this.explorer.nextBtn.setEnabled(false);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        this.explorer.hideloading();
        new StringBuilder("onPageFinished url").append(str).append("title").append(webView.getTitle()).toString();
        // When the injected page finishes under its base url, history is cleared so it becomes the
        // first entry; this runs before the button update below, so back starts disabled.
        if (str.equals(this.explorer.url) && this.explorer.htmlContent != null) {
            this.explorer.webView.clearHistory();
        }
        // If the WebView lands on about:blank at the root of its history while fetched HTML
        // exists, that HTML is injected again with the original url as base.
        if (!this.explorer.webView.canGoBack() && str.equals("about:blank") && this.explorer.htmlContent != null) {
            this.explorer.webView.loadDataWithBaseURL(this.explorer.url, this.explorer.htmlContent, "text/html", "utf-8", null);
        }
        super.onPageFinished(webView, str);
        this.explorer.setWebViewTitle(webView.getTitle());
        if (this.explorer.webView.canGoBack()) {
            this.explorer.previousBtn.setEnabled(true);
        } else {
            this.explorer.previousBtn.setEnabled(false);
        }
        if (this.explorer.webView.canGoForward()) {
            this.explorer.nextBtn.setEnabled(true);
            return;
        }
        this.explorer.nextBtn.setEnabled(false);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        new StringBuilder("shouldOverrideUrlLoading webviewe url").append(this.explorer.getUrl(str)).append("title")
                .append(webView.getTitle()).toString();
        this.explorer.showloading();
        this.explorer.setWebViewTitle(webView.getTitle());
        if (this.explorer.webView.canGoBack()) {
            this.explorer.previousBtn.setEnabled(true);
        } else {
            this.explorer.previousBtn.setEnabled(false);
        }
        if (this.explorer.webView.canGoForward()) {
            this.explorer.nextBtn.setEnabled(true);
        } else {
            this.explorer.nextBtn.setEnabled(false);
        }
        // Image links, judged by file extension, are loaded explicitly with the normalized url and
        // reported as handled; everything else is left to the base client.
        if (AttachmentUtil.isImageExtension(AttachmentUtil.getFileExtension(str))) {
            webView.loadUrl(this.explorer.getUrl(str));
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, this.explorer.getUrl(str));
    }
}
