/*
 * Click handler that marks a child of the clicked view as selected, then finishes the owning
 * activity.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

import com.tencent.qqmail.R;

final class FinishClickListener implements View.OnClickListener {

    final LargeAttachmentActivity activity;

    FinishClickListener(LargeAttachmentActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        view.findViewById(2131296462).setSelected(true);
        activity.finish();
    }
}
