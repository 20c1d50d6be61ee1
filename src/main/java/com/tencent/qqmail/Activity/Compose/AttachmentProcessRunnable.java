/*
 * Background step that caches each attachment in list order through cacheAttachment, then posts
 * AttachmentDoneRunnable to the UI thread. The loop stops early once sendState is SENDCLOSED, but
 * the done step is still posted either way, with the full list.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Utilities.UiThreadHelper;

import java.util.List;

final class AttachmentProcessRunnable implements Runnable {
    final List attachments;
    final ComposeActivity activity;

	AttachmentProcessRunnable(ComposeActivity a, List attachments) {
        this.activity = a;
        this.attachments = attachments;
    }

	@Override
    public final void run() {
        for (AttachInfo info : (List<AttachInfo>) this.attachments) {
            if (this.activity.sendState == ComposeSendState.SENDCLOSED) {
                break;
            }
            ComposeActivity.cacheAttachment(this.activity, info);
        }
        UiThreadHelper.runOnUiThread(new AttachmentDoneRunnable(this));
    }
}
