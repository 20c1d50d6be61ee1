package com.tencent.qqmail.Activity.Attachment;

import android.view.View;
import android.view.View.OnClickListener;

final class NormalAttachmentRetryListener implements OnClickListener {
    final NormalAttachmentActivity activity;

    NormalAttachmentRetryListener(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Retry does the same as the back button: both call openFileExplorer on the activity.
     */
    public final void onClick(View view) {
        NormalAttachmentActivity.openFileExplorer(this.activity);
    }
}
