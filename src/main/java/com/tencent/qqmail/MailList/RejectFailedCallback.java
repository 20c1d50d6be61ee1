/*
 * Object callback that shows a fixed error text through the activity's tips, skipping it when tips
 * is null. The received value is ignored.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectCallback;

final class RejectFailedCallback implements ObjectCallback {
    final MailListActivity activity;

    RejectFailedCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onObjectValue(Object obj) {
        if (activity.tips != null)
            activity.tips.showError("\u62d2\u6536\u5931\u8d25");
    }
}
