/*
 * Handles three message codes for large attachments on the handler's thread. Code 0 carries a URL
 * in obj and starts the download with the fetched key added as a cookie. Code 1 shows a
 * please-wait toast. Code 2 shows a download-limit toast.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmail.Utilities.html.StringUtil;

final class LargeAttachmentHandler extends Handler {
    final LargeAttachmentActivity activity;

    LargeAttachmentHandler(LargeAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Nothing happens when the activity reports that the file is too large for the
                // device.
                if (!this.activity.isTooLargeForDevice()) {
                    String url = (String) msg.obj;
                    String cookieDomainString = StringUtil.getCookies(LargeAttachmentActivity.getCookie(url));
                    // Appends the key as qm_ftn_key, so "a=b" becomes "a=b;qm_ftn_key=K" for key
                    // K. The same string is stored for the URL and passed to downloadOrOpenUrl.
                    cookieDomainString = new StringBuilder(String.valueOf(cookieDomainString)).append(";qm_ftn_key=").append(this.activity.downloadContent)
                            .toString();
                    LargeAttachmentActivity.setCookie(url, cookieDomainString);
                    AttachmentUtils.showToast(this.activity, 2131427531, "");
                    AttachmentUtils.downloadOrOpenUrl(this.activity, url, 0, this.activity.attach.getName(), cookieDomainString);
                    return;
                }
                return;
            case 1:
                AttachmentUtils.showToast(this.activity, 2131427511, "请稍后...");
                return;
            case 2:
                AttachmentUtils.showToast(this.activity, 2131427511, "已超过超大附件限制下载次数，请使用网页版QQ邮箱下载");
                return;
            default:
                return;
        }
    }
}
