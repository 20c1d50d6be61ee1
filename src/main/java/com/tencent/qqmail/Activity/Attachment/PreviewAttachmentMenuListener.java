/*
 * Handles the preview's action-sheet choices. The menu is dismissed first. Item 0 opens the
 * attachment, item 1 lets the user pick a folder to save into, and any other position does
 * nothing.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.ui.OnActionSheetItemClickListener;

final class PreviewAttachmentMenuListener implements OnActionSheetItemClickListener {
    final PreviewAttachmentActivity activity;

    PreviewAttachmentMenuListener(PreviewAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        this.activity.menuDialog.dismiss();
        switch (position) {
            case 0:
                this.activity.openAttachment();
                return;
            case 1:
                this.activity.pickSaveFolder();
                return;
            default:
                return;
        }
    }
}
