/*
 * Shows the result of a save on the activity's qmTips. Code 0 hides the tip and shows a "File
 * saved to:" toast with the path from obj. Code 1 shows the default error, and code 2 only hides
 * the tip.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;

final class NormalAttachmentTipsHandler extends Handler {
    final NormalAttachmentActivity activity;

    NormalAttachmentTipsHandler(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.qmTips.hide();
                // obj must be the saved path as a String, the form NormalAttachmentSaveRunnable
                // puts in obj.
                AttachmentUtils.showToast(this.activity, 2131427511, "文件已保存至:" + ((String) msg.obj));
                return;
            case 1:
                this.activity.qmTips.showDefaultError();
                return;
            case 2:
                this.activity.qmTips.hide();
                return;
            default:
                return;
        }
    }
}
