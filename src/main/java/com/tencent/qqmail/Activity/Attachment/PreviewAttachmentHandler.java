/*
 * Sets up the attachment preview screen when code 0 arrives. It reads the attachment and its file
 * record from the intent and fills the title bar with a close button. Once the storage directories
 * are ready, it starts loading the preview. Code 2 builds the menu.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.MailAttach;

final class PreviewAttachmentHandler extends Handler {
    final PreviewAttachmentActivity activity;

    PreviewAttachmentHandler(PreviewAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                PreviewAttachmentActivity.attach = (MailAttach) this.activity.getIntent().getSerializableExtra("attach");
                this.activity.attachFile = (AttachFile) this.activity.getIntent().getSerializableExtra("attachfile");
                // Both extras are required; if either is missing, the activity closes.
                if (PreviewAttachmentActivity.attach == null || this.activity.attachFile == null) {
                    this.activity.finish();
                    return;
                }
                this.activity.url = this.activity.getIntent().getStringExtra("url");
                // The "rotateAngel" extra goes into mode and "previewType" into pendingIndex; both
                // default to 0.
                this.activity.mode = this.activity.getIntent().getIntExtra("rotateAngel", 0);
                this.activity.pendingIndex = this.activity.getIntent().getIntExtra("previewType", 0);
                if (PreviewAttachmentActivity.attach.getItype() == AttachType.TXT || PreviewAttachmentActivity.attach.getItype() == AttachType.HTML) {
                    // -1 is white, used as the background for text and HTML attachments.
                    this.activity.findViewById(2131296278).setBackgroundColor(-1);
                }
                ((TextView) this.activity.findViewById(2131296654)).setText(PreviewAttachmentActivity.attach.getName() + "\u200b");
                // 4 is View.INVISIBLE, so the hidden view keeps its space in the layout.
                this.activity.findViewById(2131296650).setVisibility(4);
                Button leftButton = (Button) this.activity.findViewById(2131296462);
                leftButton.setVisibility(0);
                leftButton.setText("关闭");
                // This button has the id that PreviewAttachmentCloseListener marks as selected.
                leftButton.setOnClickListener(new PreviewAttachmentCloseListener(this));
                // If the directories cannot be prepared, a toast is shown and no preview is
                // loaded.
                if (AttachmentUtils.ensureStorageDirs()) {
                    this.activity.handler.sendEmptyMessage(2);
                    PreviewAttachmentActivity.loadPreview(this.activity);
                    return;
                }
                AttachmentUtils.showToast(this.activity, 2131427514, "");
                return;
            case 2:
                PreviewAttachmentActivity.createMenu(this.activity);
                return;
            default:
                return;
        }
    }
}
