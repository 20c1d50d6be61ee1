package com.tencent.qqmail.Activity.Attachment;

import android.view.View;
import android.view.View.OnClickListener;

final class NormalAttachmentBackListener implements OnClickListener {
    final NormalAttachmentActivity activity;

    NormalAttachmentBackListener(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Same action as the retry listener: both delegate to openFileExplorer on the activity.
     */
    public final void onClick(View view) {
        NormalAttachmentActivity.openFileExplorer(this.activity);
    }
}
