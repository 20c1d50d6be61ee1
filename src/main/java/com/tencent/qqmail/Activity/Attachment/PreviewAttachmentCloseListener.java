/*
 * Close-button listener reached through the preview handler: it marks the view with that id as
 * selected and finishes the preview activity.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;
import android.view.View.OnClickListener;

final class PreviewAttachmentCloseListener implements OnClickListener {
    final PreviewAttachmentHandler previewHandler;

    PreviewAttachmentCloseListener(PreviewAttachmentHandler previewHandler) {
        this.previewHandler = previewHandler;
    }

    public final void onClick(View view) {
        // PreviewAttachmentHandler sets this listener on the button with the same id, and
        // findViewById on a View also matches the view itself, so the clicked button is selected.
        view.findViewById(2131296462).setSelected(true);
        this.previewHandler.activity.finish();
    }
}
