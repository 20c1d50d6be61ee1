/*
 * Close listener for the normal-attachment screen: it marks the view with that id as selected and
 * finishes the activity.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;
import android.view.View.OnClickListener;

final class NormalAttachmentCloseListener implements OnClickListener {
    final NormalAttachmentActivity activity;

    NormalAttachmentCloseListener(NormalAttachmentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        view.findViewById(2131296462).setSelected(true);
        this.activity.finish();
    }
}
