/*
 * Handler for the WAP view. Code 0 loads the URL that getWapUrl builds from the string in obj into
 * the activity's WebView. Code 1 shows a toast, and other codes are ignored.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;

final class LargeAttachmentWapHandler extends Handler {
    final LargeAttachmentActivity activity;

    LargeAttachmentWapHandler(LargeAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // obj must be a String, or the cast fails.
                this.activity.webView.loadUrl(this.activity.getWapUrl((String) msg.obj));
                return;
            case 1:
                AttachmentUtils.showToast(this.activity, 2131427533, "");
                return;
            default:
                return;
        }
    }
}
