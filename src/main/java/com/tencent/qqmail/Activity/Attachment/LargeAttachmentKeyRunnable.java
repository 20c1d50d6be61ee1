/*
 * Fetches the large-attachment key for a clicked URL and stores it in the activity's
 * downloadContent. shouldOverrideUrlLoading checks that field before it starts a download.
 */
package com.tencent.qqmail.Activity.Attachment;

final class LargeAttachmentKeyRunnable implements Runnable {
    final String url;
    final LargeAttachmentWebViewClient webViewClient;

    LargeAttachmentKeyRunnable(LargeAttachmentWebViewClient largeAttachmentWebViewClient, String str) {
        this.webViewClient = largeAttachmentWebViewClient;
        this.url = str;
    }

    public final void run() {
        // This runs on the thread started by shouldOverrideUrlLoading, so fetchDownloadUrl runs
        // off the UI thread.
        this.webViewClient.activity.downloadContent = this.webViewClient.activity.fetchDownloadUrl(true, this.url);
    }
}
