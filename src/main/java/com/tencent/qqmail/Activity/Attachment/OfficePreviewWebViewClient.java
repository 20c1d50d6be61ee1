/*
 * WebView client for the office preview. It hides the progress bar when a page finishes and
 * retries once after a load error. The first error marks the page as loaded through setPageLoaded
 * and requests the preview again. Any later error, with pageLoaded already set, only shows a
 * toast.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OfficePreviewWebViewClient extends WebViewClient {
    final OfficePreviewActivity activity;

    OfficePreviewWebViewClient(OfficePreviewActivity activity) {
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 8 is View.GONE.
        this.activity.progressBar.setVisibility(8);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.activity.pageLoaded) {
            AttachmentUtils.showToast(this.activity, 2131427533, "");
        } else {
            OfficePreviewActivity.setPageLoaded(this.activity);
            OfficePreviewActivity.requestPreview(this.activity);
        }
    }
}
