/*
 * Runnable that, when run, stores the activity's fetchDownloadUrl(false, "") result into its
 * downloadContent field.
 */
package com.tencent.qqmail.Activity.Attachment;

final class AttachmentLoader implements Runnable {

    final LargeAttachmentActivity activity;

    AttachmentLoader(LargeAttachmentActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        activity.downloadContent = activity.fetchDownloadUrl(false, "");
    }
}
