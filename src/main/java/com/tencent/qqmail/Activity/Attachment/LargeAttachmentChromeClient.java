/*
 * Auto-accepts JavaScript confirm dialogs raised in the large-attachment activity's WebView, so
 * the page never waits on a user answer.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LargeAttachmentChromeClient extends WebChromeClient {
    final LargeAttachmentActivity activity;

    LargeAttachmentChromeClient(LargeAttachmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true tells the WebView that the dialog was handled, so no system prompt is shown.
     */
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }
}
