/*
 * Updates the normal-attachment download screen from numbered messages handled on the handler's
 * thread. Code 0 sets the bar's maximum, 1 refreshes the size text and progress after a space
 * check, 3 redraws saved progress, and 7 finishes a download. Codes 2, 4, 6 and 8 clear the save
 * toggle, most of them with a toast. Sizes come from the string fields fileSize and downloadSize
 * of attachFile, so these must hold numbers before the related codes arrive.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;

final class NormalAttachmentProgressHandler extends Handler {
    final NormalAttachmentActivity activity;

    NormalAttachmentProgressHandler(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Integer.parseInt limits the bar's maximum to the int range.
                this.activity.downloadProgress.setMax(Integer.parseInt(this.activity.attachFile.fileSize));
                return;
            case 1:
                try {
                    long total = Long.parseLong(this.activity.attachFile.fileSize);
                    long current = Long.parseLong(this.activity.attachFile.downloadSize);
                    // Checks for room for the remaining bytes. With total 2048 and current 1024,
                    // the check asks for 1024 bytes; too little space sends message 4.
                    if (AttachmentUtils.hasEnoughSpace((int) (total - current))) {
                        // A maximum still at 100, the ProgressBar default, is treated as not yet
                        // set and is replaced by the total.
                        if (this.activity.downloadProgress.getMax() == 100) {
                            this.activity.downloadProgress.setMax((int) total);
                        }
                        this.activity.sizeText.setText(AttachmentUtils.formatFileSize(current) + " / " + AttachmentUtils.formatFileSize(total));
                        this.activity.downloadProgress.setProgress(Integer.parseInt(this.activity.attachFile.downloadSize));
                        if (current >= total && !this.activity.isFinishing()) {
                            return;
                        }
                        break;
                    }
                    this.activity.handler.sendEmptyMessage(4);
                    return;
                } catch (Exception e) {
                    AttachmentUtils.showToast(this.activity, 2131427515, "");
                    return;
                }
            case 2:
                this.activity.saveToggle.setChecked(false);
                AttachmentUtils.showToast(this.activity, 2131427516, "");
                return;
            case 3:
                // Shows the downloaded bytes against the attachment's own reported size, then
                // restores the bar from the saved fileSize and downloadSize.
                this.activity.sizeText.setText(AttachmentUtils.formatFileSize(Integer.parseInt(this.activity.attachFile.downloadSize)) + " / " + this.activity.attach.getSize());
                this.activity.downloadProgress.setMax(Integer.parseInt(this.activity.attachFile.fileSize));
                this.activity.downloadProgress.setProgress(Integer.parseInt(this.activity.attachFile.downloadSize));
                return;
            case 4:
                this.activity.saveToggle.setChecked(false);
                AttachmentUtils.showToast(this.activity, 2131427515, "");
                return;
            case 5:
                AttachmentUtils.showToast(this.activity, 2131427532, "");
                return;
            case 6:
                this.activity.saveToggle.setChecked(false);
                return;
            case 7:
                // autoDownload is cleared first, so a repeated message 7 does nothing.
                if (this.activity.autoDownload) {
                    this.activity.autoDownload = false;
                    // The attach file record is marked "2" and saved through MailManager before
                    // the file is opened.
                    this.activity.attachFile.isDownload = "2";
                    MailController.getInstance();
                    MailController.getMailCache();
                    MailManager.saveAttachFile(this.activity.attachFile);
                    // A previewType above 1 pauses and shows the office state instead of opening
                    // the file.
                    if (this.activity.previewType > 1) {
                        this.activity.paused = true;
                        this.activity.showOfficeState();
                        return;
                    }
                    // The toast "File saved to:", followed by the attachment directory and file
                    // name, is skipped when the intent's "save" extra is 1.
                    if (this.activity.getIntent().getIntExtra("save", 0) != 1) {
                        AttachmentUtils.showToast(this.activity, 2131427511, "文件已保存至:" + NormalAttachmentActivity.ATTACHMENT_DIR + this.activity.attachFile.fileName);
                    }
                    this.activity.openDownloadedFile();
                    return;
                }
                return;
            case 8:
                this.activity.saveToggle.setChecked(false);
                AttachmentUtils.showToast(this.activity, 2131427533, "");
                return;
            default:
                return;
        }
    }
}
