/*
 * On completion, sends empty message 0 to the activity's handler, but only when
 * AttachmentUtils.isAppVersionUpToDate returns true.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;

final class ReadyMessageCallback implements com.tencent.qqmail.CompletionListener {
    final MailListActivity activity;

    ReadyMessageCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onComplete() {
        if (AttachmentUtils.isAppVersionUpToDate()) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
