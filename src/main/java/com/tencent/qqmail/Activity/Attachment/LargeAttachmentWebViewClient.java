/*
 * WebView client for the large-attachment page. It hides the progress bar, retries after the first
 * load error, and intercepts every link click. A click either starts a background key fetch when
 * no key is known yet, or attaches the key as a cookie and passes the URL to the download path.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqmail.Utilities.html.StringUtil;

final class LargeAttachmentWebViewClient extends WebViewClient {
    final LargeAttachmentActivity activity;

    LargeAttachmentWebViewClient(LargeAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 8 is View.GONE.
        this.activity.progressBar.setVisibility(8);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The bar is hidden when a load starts as well as when it finishes, so it stays hidden
        // during page loads.
        this.activity.progressBar.setVisibility(8);
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // loadingDone records that the one retry has been used, so a later error only shows a
        // toast.
        if (this.activity.loadingDone) {
            AttachmentUtils.showToast(this.activity, 2131427533, "");
            return;
        }
        this.activity.loadingDone = true;
        LargeAttachmentActivity.startRequest(this.activity);
    }

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient handling cancels the load, and the toast then reports the
        // failure.
        super.onReceivedSslError(view, handler, error);
        AttachmentUtils.showToast(this.activity, 2131427533, "");
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // While downloadContent is empty, message 1 goes to contentHandler and the key is fetched
        // on a new thread. This click starts no download.
        if (this.activity.downloadContent.equals("")) {
            this.activity.contentHandler.sendEmptyMessage(1);
            new Thread(new LargeAttachmentKeyRunnable(this, url)).start();
        } else if (!this.activity.isTooLargeForDevice()) {
            String cookieDomainString = StringUtil.getCookies(LargeAttachmentActivity.getCookie(url));
            cookieDomainString = new StringBuilder(String.valueOf(cookieDomainString)).append(";qm_ftn_key=").append(this.activity.downloadContent).toString();
            LargeAttachmentActivity.setCookie(url, cookieDomainString);
            AttachmentUtils.showToast(this.activity, 2131427531, "");
            AttachmentUtils.downloadOrOpenUrl(this.activity, url, 0, this.activity.attach.getName(), cookieDomainString);
            return true;
        }
        // Every path returns true, so the WebView never navigates to a clicked link by itself.
        return true;
    }
}
