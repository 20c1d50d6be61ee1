/*
 * Download listener tied to the large-attachment activity; onDownloadStart has an empty body, so
 * download events from the WebView lead to no action here.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.webkit.DownloadListener;

final class LargeAttachmentDownloadListener implements DownloadListener {
    final LargeAttachmentActivity activity;

    private LargeAttachmentDownloadListener(LargeAttachmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored, and this package-visible constructor only forwards to the
     * private one.
     */
    LargeAttachmentDownloadListener(LargeAttachmentActivity activity, byte unused) {
        this(activity);
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
