/*
 * Writes downloaded chunks into the target file at a running offset and reports progress as
 * numbered messages to the activity's handler. The offset starts from the saved downloadSize, so a
 * resumed download continues where it stopped. On the first chunk, the callback records the total
 * size and sets the file to that length in advance.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.DataCallback;

import java.io.IOException;
import java.io.RandomAccessFile;

final class NormalAttachmentDownloadCallback implements DataCallback {
    final NormalAttachmentActivity activity;
    final String filePath;
    long offset;

    NormalAttachmentDownloadCallback(NormalAttachmentActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
        // downloadSize must be a numeric string, or parseLong throws.
        this.offset = Long.parseLong(this.activity.attachFile.downloadSize);
    }

    @Override
    public final void onData(byte[] data, int len, Long totalLen) {
        // Chunks that arrive after cancellation are dropped.
        if (!this.activity.cancelled) {
            try {
                // First chunk: record the total size and preallocate the target file
                if (this.offset < 1) {
                    // A negative total means the size is unknown. Message 6 is sent and this chunk
                    // is not written.
                    if (totalLen < 0) {
                        this.activity.handler.sendEmptyMessage(6);
                        return;
                    }
                    this.activity.attachFile.fileSize = totalLen + "";
                    try {
                        RandomAccessFile file = new RandomAccessFile(this.filePath, "rwd");
                        try {
                            file.setLength(totalLen);
                        } finally {
                            file.close();
                        }
                        // Message 0 is sent only after setLength succeeds. On failure, message 4
                        // is sent and the chunk is still written.
                        this.activity.handler.sendEmptyMessage(0);
                    } catch (IOException e) {
                        this.activity.handler.sendEmptyMessage(4);
                    }
                }
                this.offset = AttachmentUtils.writeBytesAt(data, len, this.filePath, this.offset);
                // With offset 0 and a return value of 4096 from writeBytesAt, downloadSize becomes
                // "4096".
                this.activity.attachFile.downloadSize = this.offset + "";
                this.activity.handler.sendEmptyMessage(1);
            } catch (Exception e2) {
                // Any failure while writing still posts a progress update.
                this.activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
