/*
 * Turns WebView download requests into a call to AttachmentUtils.downloadOrOpenUrl with the url
 * normalized by getUrl. The user agent, content disposition, MIME type and length are ignored.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.webkit.DownloadListener;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;

final class DownloadStartListener implements DownloadListener {
    final WebViewExplorer explorer;

    private DownloadStartListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    DownloadStartListener(WebViewExplorer webViewExplorer, byte b) {
        this(webViewExplorer);
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AttachmentUtils.downloadOrOpenUrl(this.explorer, this.explorer.getUrl(url), 2, "", null);
    }
}
