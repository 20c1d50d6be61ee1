/*
 * Holds references to the image and text views of one mail list row. toString prints only the
 * sender-name and subject views.
 */
package com.tencent.qqmail.MailList;

import android.widget.ImageView;
import android.widget.TextView;

final class MailViewHolder {
    ImageView attachIcon;
    TextView countView;
    TextView dateView;
    TextView folderView;
    TextView fromNameView;
    ImageView flagIcon;
    TextView sizeView;
    ImageView starIcon;
    TextView statusView;
    TextView subjectView;

    @Override
    public final String toString() {
        return "fromname=" + this.fromNameView + ":subject=" + this.subjectView;
    }
}
