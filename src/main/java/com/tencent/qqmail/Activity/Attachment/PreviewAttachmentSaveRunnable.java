/*
 * Copies the file at sourcePath to targetPath and reports to the activity's openHandler. On
 * success it sends code 0 with the target path as obj; when copyFile returns -1 it sends code 1.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Message;

final class PreviewAttachmentSaveRunnable implements Runnable {
    final PreviewAttachmentActivity activity;
    final String sourcePath;
    final String targetPath;

    PreviewAttachmentSaveRunnable(PreviewAttachmentActivity activity, String str, String str2) {
        this.activity = activity;
        this.sourcePath = str;
        this.targetPath = str2;
    }

    public final void run() {
        if (AttachmentUtils.copyFile(this.sourcePath, this.targetPath) != -1) {
            // obtainMessage takes a Message from the handler's pool instead of allocating a new
            // one.
            Message msg = this.activity.openHandler.obtainMessage();
            msg.what = 0;
            msg.obj = this.targetPath;
            this.activity.openHandler.sendMessage(msg);
            return;
        }
        this.activity.openHandler.sendEmptyMessage(1);
    }
}
