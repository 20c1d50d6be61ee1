/*
 * Links the save toggle to the download: checking it resumes the download, and unchecking it
 * cancels the download of the activity's current attachFile with the flag set to true.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class NormalAttachmentCheckListener implements OnCheckedChangeListener {
    final NormalAttachmentActivity activity;

    NormalAttachmentCheckListener(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton cButton, boolean isChecked) {
        if (isChecked) {
            this.activity.resumeDownload();
        } else {
            this.activity.cancelDownload(this.activity.attachFile, true);
        }
    }
}
