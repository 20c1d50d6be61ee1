/*
 * UI-thread step posted by AttachmentProcessRunnable after its loop: hands the owner's attachment
 * list back to the activity through onAttachmentsProcessed.
 */
package com.tencent.qqmail.Activity.Compose;

final class AttachmentDoneRunnable implements Runnable {
    final AttachmentProcessRunnable owner;

    AttachmentDoneRunnable(AttachmentProcessRunnable p) {
        this.owner = p;
    }

	@Override
    public final void run() {
        ComposeActivity.onAttachmentsProcessed(this.owner.activity, this.owner.attachments);
    }
}
